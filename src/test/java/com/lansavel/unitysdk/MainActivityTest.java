/*
 * Robolectric tests of MainActivity's calls from Unity, each run against a NutsServer that knows
 * app nutsdemo. Most tests wrap an activity method in Await.unity, which returns the JSON message
 * sent back under the named callback, and check its code: 100 on success, 101 on failure, and 102
 * where the call needs a Facebook user and none is set. setUp resets the static state the tests
 * share (Unity messages, Facebook user and friends, the billing store and the SDK's activity
 * field) before building the activity and signing out. tearDown destroys the activity and stops
 * the server.
 */
package com.lansavel.unitysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.unity3d.player.UnityPlayer;
import com.weltario.play.support.NutsGameSDK;
import com.weltario.play.support.NutsLogger;

import appsflyer.AppsFlyer;
import billing.GoogleBilling;
import facebook.Facebook;
import nuts.server.NutsServer;
import testing.Await;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private NutsServer server;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		// The server accepts app nutsdemo only with this key, and it lists gems_60 worth 60.
		server = start("nutsdemokey");
		UnityPlayer.clear();
		Facebook.user = null;
		Facebook.friends.clear();
		// With no purchase token by default, a Google pay stays unpaid until a test sets a store
		// that returns one.
		GoogleBilling.store = productId -> null;
		// the SDK's state is static and outlives a test: start each one before SDKInitialize
		Field sdkActivity = NutsGameSDK.class.getDeclaredField("mActivity");
		sdkActivity.setAccessible(true);
		sdkActivity.set(null, null);
		// setup() runs the activity through create, start and resume before the test body.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// Signs out any user left over from an earlier test, ignoring the result, so each login
		// starts from no signed-in user.
		NutsGameSDK.NutsLogOUt(activity, signedIn -> { });
	}

	@After
	public void tearDown() {
		// Ends the activity so its floating view and lifecycle hooks don't reach the next test.
		controller.pause().stop().destroy();
		server.stop();
		// Puts the logger's static flag back in case a test turned it off.
		NutsLogger.isDebug = true;
	}

	private NutsServer start(String key) throws Exception {
		// The map goes from app id to key; any key other than nutsdemokey makes the server refuse
		// the app, which the 101 tests rely on.
		return NutsServer.start(Map.of("nutsdemo", key)).product("gems_60", "60 Gems", 60);
	}

	private JsonObject init() {
		return Await.unity("OnInit", () -> activity.init("GameManager"));
	}

	private JsonObject login() {
		init();
		// Login needs init first, so both run here, and only the OnLogin message is returned.
		return Await.unity("OnLogin", activity::login);
	}

	@Test
	public void initAnswersByTheServersCheckOfTheAppKey() throws Exception {
		// The message goes to the GameObject named in init.
		assertEquals(100, init().get("code").getAsInt());
		assertEquals("GameManager", UnityPlayer.messages().get(0).object());
		server.stop();
		// The same init against a server holding a different key for nutsdemo answers 101.
		server = start("another key");
		assertEquals(101, init().get("code").getAsInt());
	}

	@Test
	public void loginVerifiesTheGuestTicket() {
		JsonObject login = login();
		assertEquals(100, login.get("code").getAsInt());
		assertEquals("NUTS_USER_GUEST", login.get("usertype").getAsString());
		// The returned user id names an account that the server recorded as a guest.
		assertEquals("guest", server.account(login.get("userid").getAsString()).type);
	}

	@Test
	public void loginFailsWhenVerificationOrTheServerFails() throws Exception {
		server.stop();
		server = start("another key");
		JsonObject login = login();
		assertEquals(101, login.get("code").getAsInt());
		// With the wrong key, login's verification gets HTTP 403, and the reply's message carries
		// that status.
		assertEquals("auth login response error code: 403", login.get("message").getAsString());

		server.stop();
		// Calls login directly because the SDK is already initialised; with no server running, the
		// failure message is the generic one.
		login = Await.unity("OnLogin", activity::login);
		assertEquals(101, login.get("code").getAsInt());
		assertEquals("login fail", login.get("message").getAsString());
		// Restores a running server so that tearDown's stop has one.
		server = start("nutsdemokey");
	}

	@Test
	public void logoutNeedsASignedInUser() {
		login();
		assertEquals(100, Await.unity("OnLogout", activity::logout).get("code").getAsInt());
		// A second logout, with nobody signed in, answers 101.
		assertEquals(101, Await.unity("OnLogout", activity::logout).get("code").getAsInt());
	}

	@Test
	public void userCenterShowsTheAccountsRecord() {
		init();
		// Before login, the user center answers 101.
		assertEquals(101, Await.unity("OnUserCenter", activity::showUserCenter).get("code").getAsInt());
		String userId = Await.unity("OnLogin", activity::login).get("userid").getAsString();
		JsonObject center = Await.unity("OnUserCenter", activity::showUserCenter);
		assertEquals(100, center.get("code").getAsInt());
		// The message lists the user's fields as NAME=value, so it holds the id from login and a
		// balance of 0 for the new account.
		assertTrue(center.get("message").getAsString().contains("NUTS_USER_ID=" + userId));
		assertTrue(center.get("message").getAsString().contains("NUTS_USER_BLANCE=0"));
	}

	@Test
	public void switchAccountSignsInWithFacebook() {
		init();
		// Without a Facebook user, the switch answers 102.
		assertEquals(102, Await.unity("OnSwitchAccount", activity::switchAccount).get("code").getAsInt());
		Facebook.user = "fb-1";
		JsonObject switched = Await.unity("OnSwitchAccount", activity::switchAccount);
		assertEquals(100, switched.get("code").getAsInt());
		assertEquals("NUTS_USER_FACEBOOK", switched.get("usertype").getAsString());
		// The server's account for the returned id records the Facebook id that was used.
		assertEquals("fb-1", server.account(switched.get("userid").getAsString()).facebookId);
	}

	@Test
	public void createRoleTrackSendsAnAppsFlyerEvent() {
		init();
		activity.createRoleTrack("s1", "r1", "Hero");
		// Takes the newest recorded event, the one createRoleTrack just sent.
		AppsFlyer.Event event = AppsFlyer.events.get(AppsFlyer.events.size() - 1);
		assertEquals("create_role", event.name());
		assertEquals(Map.of("serverID", "s1", "roleID", "r1", "roleName", "Hero"), event.values());
	}

	@Test
	public void googlePayIsRefusedUnpaidAndRecordedWhenPaid() {
		login();
		// The default store returns no token, so the first pay is refused.
		JsonObject unpaid = Await.unity("OnPay", () -> activity.pay("s1", "gems_60", "PAY_GOOGLE", "ext"));
		assertEquals(101, unpaid.get("code").getAsInt());
		// nanoTime gives each call a different token.
		GoogleBilling.store = productId -> "token-" + System.nanoTime();
		JsonObject paid = Await.unity("OnPay", () -> activity.pay("s1", "gems_60", "PAY_GOOGLE", "ext"));
		assertEquals(100, paid.get("code").getAsInt());
		// 60 is the value the server lists for gems_60.
		assertTrue(paid.get("message").getAsString().contains("PAY_NUTSVALUE=60"));
		assertTrue(paid.get("message").getAsString().contains("PAY_TRANSACTIONID="));
	}

	@Test
	public void facebookBindIsRefusedForAnIdBoundElsewhere() {
		init();
		Facebook.user = "fb-taken";
		// The switch ties fb-taken to one account, and the login below signs in another, so
		// binding fb-taken to it meets an id already bound elsewhere.
		Await.unity("OnSwitchAccount", activity::switchAccount);
		Await.unity("OnLogin", activity::login);
		assertEquals(101, Await.unity("OnFacebookBind", activity::facebookBind).get("code").getAsInt());
		Facebook.user = "fb-free";
		assertEquals(100, Await.unity("OnFacebookBind", activity::facebookBind).get("code").getAsInt());
		Facebook.user = null;
		// With no Facebook user, the bind answers 102 rather than 101.
		assertEquals(102, Await.unity("OnFacebookBind", activity::facebookBind).get("code").getAsInt());
	}

	@Test
	public void facebookShareAndInvite() {
		init();
		assertEquals(102, Await.unity("OnFacebookShare", activity::facebookShare).get("code").getAsInt());
		assertEquals(102, Await.unity("OnFacebookInvite", activity::facebookInvite).get("code").getAsInt());
		Facebook.user = "fb-1";
		Facebook.friends.addAll(List.of("fb-2", "fb-3", "fb-4"));
		assertEquals(100, Await.unity("OnFacebookShare", activity::facebookShare).get("code").getAsInt());
		JsonObject invite = Await.unity("OnFacebookInvite", activity::facebookInvite);
		assertEquals(100, invite.get("code").getAsInt());
		// Three friends were added, so the invite's message is the count 3.
		assertEquals("3", invite.get("message").getAsString());
	}

	@Test
	public void floatingViewFollowsTheLifecycleAfterInit() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Before init, a pause and resume add nothing to the content view.
		controller.pause().resume();
		assertEquals(0, content.getChildCount());
		init();
		// After init, resume adds the floating view as the content's first child; pause sets it to
		// GONE.
		controller.pause().resume();
		View floating = content.getChildAt(0);
		assertEquals("Nuts", ((TextView) floating).getText().toString());
		assertEquals(View.VISIBLE, floating.getVisibility());
		controller.pause();
		assertEquals(View.GONE, floating.getVisibility());
		controller.stop().destroy();
		// Destroy detaches the floating view.
		assertNull(floating.getParent());
		// A fresh controller, because this one is destroyed and tearDown pauses, stops and
		// destroys it again.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void loggerFollowsIsDebugAndShowsTheSetup() {
		init();
		// Init shows a toast holding the app id and the language.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("AppID: nutsdemo Language: en_us"));
		NutsLogger.isDebug = false;
		NutsLogger.i("hidden");
		NutsLogger.isDebug = true;
		NutsLogger.i("shown");
		// Only the message logged while isDebug was true reaches the NutsSDK_1.0 tag.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("NutsSDK_1.0");
		assertTrue(logs.stream().anyMatch(l -> l.msg.equals("shown") && l.type == Log.INFO));
		assertFalse(logs.stream().anyMatch(l -> l.msg.equals("hidden")));
	}
}
