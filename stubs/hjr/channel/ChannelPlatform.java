/*
 * Stand-in for an HJR channel platform, the outside SDK that PlatformDispatcher loads by the manifest's
 * hjr_platform_id. It answers init, login (a stand-in user), logout, pay and getOrderInfo (its billing leaves
 * every order unpaid) and exitGame through the callback, and records every call it gets.
 */
package hjr.channel;

import android.content.Context;
import android.os.Bundle;

import com.solvimex.sdkkit.framework.mw.entity.ParamsContainer;
import com.solvimex.sdkkit.framework.mw.openapi.callback.HJRSDKKitPlateformCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Each entry point first appends a Call to one static list under its lock, so calls() returns a
 * snapshot copy in arrival order and clear() empties it for every instance. Only init, login,
 * logout, pay, getOrderInfo and exitGame invoke the callback, synchronously on the caller's
 * thread; userCenter and the lifecycle methods only record. pay keeps its order in this instance's
 * map, so getOrderInfo finds only appOrderIds paid through the same instance.
 */
public class ChannelPlatform {
	public static final int STATUS_SUCCESS = 0;
	public static final int STATUS_FAIL = -1;

	/** One call the platform got. */
	public record Call(String method, Context context, ParamsContainer params, Bundle bundle) {
	}

	private static final List<Call> calls = new ArrayList<Call>();
	/** kit order id -> the game's order id, every one unpaid */
	private final Map<String, String> orders = new HashMap<String, String>();

	private static void record(String method, Context context, ParamsContainer params, Bundle bundle) {
		synchronized (calls) {
			calls.add(new Call(method, context, params, bundle));
		}
	}

	public static List<Call> calls() {
		synchronized (calls) {
			return new ArrayList<Call>(calls);
		}
	}

	public static void clear() {
		synchronized (calls) {
			calls.clear();
		}
	}

	public void init(Context context, ParamsContainer params, Bundle bundle, HJRSDKKitPlateformCallBack callback) {
		record("init", context, params, bundle);
		callback.initCallBack(STATUS_SUCCESS, "init success");
	}

	public void login(Context context, ParamsContainer params, Bundle bundle, HJRSDKKitPlateformCallBack callback) {
		record("login", context, params, bundle);
		callback.loginCallBack("channel-user-1", "Channel Player", UUID.randomUUID().toString(), "open-channel-user-1",
				false, STATUS_SUCCESS, "login success");
	}

	public void logout(Context context, ParamsContainer params, Bundle bundle, HJRSDKKitPlateformCallBack callback) {
		record("logout", context, params, bundle);
		callback.logoutCallBack(STATUS_SUCCESS, "logout success");
	}

	public void pay(Context context, ParamsContainer params, Bundle bundle, HJRSDKKitPlateformCallBack callback) {
		record("pay", context, params, bundle);
		String kitOrderId = "kit-" + UUID.randomUUID();
		orders.put(kitOrderId, String.valueOf(params.get("appOrderId")));
		callback.payCallBack(kitOrderId, STATUS_FAIL, "unpaid");
	}

	public void getOrderInfo(Context context, ParamsContainer params, Bundle bundle,
			HJRSDKKitPlateformCallBack callback) {
		record("getOrderInfo", context, params, bundle);
		if (orders.containsValue(String.valueOf(params.get("appOrderId")))) {
			callback.getOrderResultCallBack("unpaid", STATUS_SUCCESS, "order found");
		} else {
			callback.getOrderResultCallBack("unknown", STATUS_FAIL, "no such order");
		}
	}

	public void exitGame(Context context, ParamsContainer params, Bundle bundle, HJRSDKKitPlateformCallBack callback) {
		record("exitGame", context, params, bundle);
		callback.exitGameCallBack(STATUS_SUCCESS, "exit game");
	}

	public void userCenter(Context context, ParamsContainer params, Bundle bundle, HJRSDKKitPlateformCallBack callback) {
		record("userCenter", context, params, bundle);
	}

	public void onResume(Context context, ParamsContainer params, Bundle bundle, HJRSDKKitPlateformCallBack callback) {
		record("onResume", context, params, bundle);
	}

	public void onPause(Context context, ParamsContainer params, Bundle bundle, HJRSDKKitPlateformCallBack callback) {
		record("onPause", context, params, bundle);
	}

	public void onStop(Context context, ParamsContainer params, Bundle bundle, HJRSDKKitPlateformCallBack callback) {
		record("onStop", context, params, bundle);
	}

	public void onDestroy(Context context, ParamsContainer params, Bundle bundle, HJRSDKKitPlateformCallBack callback) {
		record("onDestroy", context, params, bundle);
	}

	public void onConfigurationChanged(Context context, ParamsContainer params, Bundle bundle,
			HJRSDKKitPlateformCallBack callback) {
		record("onConfigurationChanged", context, params, bundle);
	}

	public void onSaveInstanceState(Context context, ParamsContainer params, Bundle bundle,
			HJRSDKKitPlateformCallBack callback) {
		record("onSaveInstanceState", context, params, bundle);
	}

	public void onActivityResult(Context context, ParamsContainer params, Bundle bundle,
			HJRSDKKitPlateformCallBack callback) {
		record("onActivityResult", context, params, bundle);
	}

	public void onDatas(Context context, ParamsContainer params, Bundle bundle, HJRSDKKitPlateformCallBack callback) {
		record("onDatas", context, params, bundle);
	}
}
