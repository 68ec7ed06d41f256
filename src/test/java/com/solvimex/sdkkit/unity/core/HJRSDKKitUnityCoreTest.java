/*
 * Robolectric tests of the HJRSDKKitUnityCore activity's static bridge between Unity and a channel
 * platform. Each call is checked from two sides: the JSON messages sent to GameManager, read
 * through last, and the calls that ChannelPlatform records, read through platformCalls and
 * lastCall. setUp clears the bridge's static field and both recorders, then builds the activity.
 * Every test calls init before anything else, except the lifecycle test, which first checks that
 * nothing reaches the platform without init.
 */
package com.solvimex.sdkkit.unity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.solvimex.sdkkit.framework.mw.entity.DataTypes;
import com.unity3d.player.UnityPlayer;

import hjr.channel.ChannelPlatform;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class HJRSDKKitUnityCoreTest {
	private ActivityController<HJRSDKKitUnityCore> controller;
	private HJRSDKKitUnityCore activity;

	@Before
	public void setUp() throws Exception {
		// the bridge's state is static and outlives a test: start each one before init
		Field sdk = HJRSDKKitUnityCore.class.getDeclaredField("hjrSDK");
		sdk.setAccessible(true);
		sdk.set(null, null);
		UnityPlayer.clear();
		ChannelPlatform.clear();
		// setup() takes the activity through create, start and resume before any test calls init.
		controller = Robolectric.buildActivity(HJRSDKKitUnityCore.class).setup();
		activity = controller.get();
	}

	private JSONObject last(String method) throws Exception {
		// Keeps only the messages for one callback, returns the newest of them, and fails unless
		// it was sent to GameManager.
		List<UnityPlayer.Message> sent = UnityPlayer.messages().stream()
				.filter(m -> m.method().equals(method)).collect(Collectors.toList());
		assertFalse("Unity got no " + method, sent.isEmpty());
		UnityPlayer.Message message = sent.get(sent.size() - 1);
		assertEquals("GameManager", message.object());
		// The message body is parsed as JSON, so a body that isn't JSON throws and fails the test.
		return new JSONObject(message.message());
	}

	private List<String> platformCalls() {
		// Only method names, in call order, so a whole sequence can be compared as one list.
		return ChannelPlatform.calls().stream().map(ChannelPlatform.Call::method).collect(Collectors.toList());
	}

	private ChannelPlatform.Call lastCall(String method) {
		List<ChannelPlatform.Call> calls = ChannelPlatform.calls().stream()
				.filter(c -> c.method().equals(method)).collect(Collectors.toList());
		assertFalse("the platform got no " + method, calls.isEmpty());
		// The newest call of that method, so a method called more than once is checked by its last
		// call.
		return calls.get(calls.size() - 1);
	}

	@Test
	public void initAnswersAndCachesTheChannel() throws Exception {
		HJRSDKKitUnityCore.init(activity, "GameManager");
		JSONObject init = last("InitCallBack");
		assertEquals(ChannelPlatform.STATUS_SUCCESS, init.getInt("status"));
		assertEquals("init success", init.getString("message"));
		// Init caches the channel under key_channel_cp in the private config preferences.
		assertEquals("stubchannel", activity.getSharedPreferences("config", Context.MODE_PRIVATE)
				.getString("key_channel_cp", ""));
	}

	@Test
	public void loginSendsTheUserAndTheCachedChannel() throws Exception {
		HJRSDKKitUnityCore.init(activity, "GameManager");
		HJRSDKKitUnityCore.login(activity);
		JSONObject login = last("LoginCallBack");
		assertEquals("channel-user-1", login.getString("loginUserId"));
		assertEquals("Channel Player", login.getString("loginUserName"));
		assertEquals("open-channel-user-1", login.getString("loginOpenId"));
		assertFalse(login.getString("loginAuthToken").isEmpty());
		assertFalse(login.getBoolean("switchUserFlag"));
		// cp is the channel that init cached.
		assertEquals("stubchannel", login.getString("cp"));
		assertEquals(ChannelPlatform.STATUS_SUCCESS, login.getInt("status"));
	}

	@Test
	public void loginReportsMatrixWhenNoChannelIsCached() throws Exception {
		HJRSDKKitUnityCore.init(activity, "GameManager");
		// Clearing the preferences removes the cached channel.
		activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
		HJRSDKKitUnityCore.login(activity);
		// With no channel cached, login reports matrix instead.
		assertEquals("matrix", last("LoginCallBack").getString("cp"));
	}

	@Test
	public void userCenterAndLogoutReachThePlatform() throws Exception {
		HJRSDKKitUnityCore.init(activity, "GameManager");
		HJRSDKKitUnityCore.login(activity);
		HJRSDKKitUnityCore.userCenter();
		// Unity gets nothing from userCenter that the test reads; only the platform call is
		// checked.
		assertTrue(platformCalls().contains("userCenter"));
		HJRSDKKitUnityCore.logout();
		assertEquals("logout success", last("LogoutCallBack").getString("message"));
	}

	@Test
	public void payIsUnpaidAndItsOrderCanBeLookedUp() throws Exception {
		HJRSDKKitUnityCore.init(activity, "GameManager");
		// The amount 600 and the app order id order-1 reach the platform's pay call unchanged.
		HJRSDKKitUnityCore.pay(600, 7, "Gems", 1, "order-1", "60 gems", "ext");
		JSONObject pay = last("PayCallBack");
		assertTrue(pay.getString("kitOrderId").startsWith("kit-"));
		// The reply carries a kit- order id but a failed status, since nothing was paid.
		assertEquals(ChannelPlatform.STATUS_FAIL, pay.getInt("status"));
		assertEquals(600, lastCall("pay").params().get("amount"));
		assertEquals("order-1", lastCall("pay").params().get("appOrderId"));

		// A known order gives PayCallBack its status, unpaid, and OrderResultCallBack a success.
		HJRSDKKitUnityCore.getOrderInfo("order-1");
		assertEquals("unpaid", last("PayCallBack").getString("orderStatus"));
		assertEquals(ChannelPlatform.STATUS_SUCCESS, last("OrderResultCallBack").getInt("status"));
		// An order the platform never saw gives unknown and a failed status.
		HJRSDKKitUnityCore.getOrderInfo("order-2");
		assertEquals("unknown", last("PayCallBack").getString("orderStatus"));
		assertEquals(ChannelPlatform.STATUS_FAIL, last("OrderResultCallBack").getInt("status"));
	}

	@Test
	public void exitGameAnswersAndSetContextChangesLaterCalls() throws Exception {
		HJRSDKKitUnityCore.init(activity, "GameManager");
		// Exit sends its own callback with the message exit game.
		HJRSDKKitUnityCore.exitGame(activity);
		assertEquals("exit game", last("ExitGameCallBack").getString("message"));

		HJRSDKKitUnityCore other = Robolectric.buildActivity(HJRSDKKitUnityCore.class).setup().get();
		// setContext changes the context that later platform calls receive; assertSame checks this
		// by identity.
		HJRSDKKitUnityCore.setContext(other);
		HJRSDKKitUnityCore.userCenter();
		assertSame(other, lastCall("userCenter").context());
	}

	@Test
	public void lifecycleReachesThePlatformOnlyAfterInit() {
		// Before init, lifecycle steps reach no platform.
		controller.pause().resume();
		assertTrue(ChannelPlatform.calls().isEmpty());

		HJRSDKKitUnityCore.init(activity, "GameManager");
		// After init, each step reaches the platform once and in order, following the init call.
		controller.pause().resume().configurationChange(new Configuration());
		controller.saveInstanceState(new Bundle());
		// Called directly, with request code 3 passed through to the platform.
		activity.onActivityResult(3, 4, new Intent("done"));
		controller.pause().stop().destroy();
		assertEquals(List.of("init", "onPause", "onResume", "onConfigurationChanged", "onSaveInstanceState",
				"onActivityResult", "onPause", "onStop", "onDestroy"), platformCalls());
		assertEquals(3, lastCall("onActivityResult").params().get("requestCode"));
	}

	@Test
	public void dataReportsCarryTheirTypeAndValues() {
		HJRSDKKitUnityCore.init(activity, "GameManager");
		// Each report is built from its call's arguments, for example role level 5 and upgrade
		// time 300.
		HJRSDKKitUnityCore.onEnterGame("r1", 5, "Hero", "s1", "Server One", 100L, 200L);
		HJRSDKKitUnityCore.onCreateRole("r1", "s1", "Server One", "Hero");
		HJRSDKKitUnityCore.onPay(600, "order-1", "60 gems");
		HJRSDKKitUnityCore.onUpgrade("6", 100L, 300L);
		List<ChannelPlatform.Call> reports = ChannelPlatform.calls().stream()
				.filter(c -> c.method().equals("onDatas")).collect(Collectors.toList());
		// Four reports, one per call, in the order the calls were made.
		assertEquals(4, reports.size());
		int[] types = {DataTypes.DATA_ENTER_GAME, DataTypes.DATA_CREATE_ROLE, DataTypes.DATA_PAY,
				DataTypes.DATA_ROLE_UPGRADE};
		for (int i = 0; i < types.length; i++) {
			// Each report's bundle is tagged with its DataTypes constant under dataType.
			assertEquals(types[i], reports.get(i).bundle().getInt("dataType"));
		}
		// The params carry the calls' values, with the upgrade time kept as a long.
		assertEquals(5, reports.get(0).params().get("role_level"));
		assertEquals("Hero", reports.get(1).params().get("role_name"));
		assertEquals("order-1", reports.get(2).params().get("ordernumber"));
		assertEquals(300L, reports.get(3).params().get("role_upgradetime"));
		// The report is made with a context.
		assertNotNull(reports.get(3).context());
	}
}
