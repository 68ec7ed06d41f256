/*
 * Lets Unity script code drive the platform SDK and sends the SDK's results back to a Unity
 * GameObject. The static entry points capture their arguments, post work to the UI thread with
 * runOnUiThread, fill a ParamsContainer and call the User, Pay, Base or Collections module of
 * hjrSDK. init must be called, and its posted runnable must have run, before the other entry
 * points, since they use sUnityActivity and hjrSDK. The activity lifecycle overrides forward to
 * hjrSDK.LifeCycle only once it exists. PlatformSDKCallBack turns each SDK result into JSON
 * holding message and status, which sdkCallUnity passes to UnitySendMessage.
 */
package com.solvimex.sdkkit.unity.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.solvimex.sdkkit.framework.mw.entity.DataTypes;
import com.solvimex.sdkkit.framework.mw.entity.ParamsContainer;
import com.solvimex.sdkkit.framework.mw.openapi.HJRSDKKitPlateformCore;
import com.solvimex.sdkkit.framework.mw.openapi.callback.HJRSDKKitPlateformCallBack;
import com.solvimex.sdkkit.framework.util.HLog;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;

public class HJRSDKKitUnityCore extends UnityPlayerActivity {
	private static final String TAG = "HJRSDKKitUnityCore";

	/**
	 * Assigned only inside the runnable that init posts, so it is set asynchronously. The
	 * lifecycle overrides check it for null; the static entry points do not.
	 */
	private static HJRSDKKitPlateformCore hjrSDK;
	
	private static Activity sUnityActivity = null;
	/**
	 * The name of the Unity GameObject that receives every UnitySendMessage call; init sets it.
	 */
	private static String receiveObjName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HLog.i(TAG, "onCreate");
	}

	/**
	 * When called off the UI thread, this returns before hjrSDK is assigned. Calling it again
	 * replaces the core, and its callback, with new instances.
	 */
	public static void init(final Activity ctx, final String objName) {
		ctx.runOnUiThread(new Runnable() {
			public void run() {
				HLog.i(TAG, "init");
				sUnityActivity = ctx;
				receiveObjName = objName;
				hjrSDK = HJRSDKKitPlateformCore.initHJRPlateform(ctx, new PlatformSDKCallBack());
			}
		});
	}

	/**
	 * Unlike the other entry points, this stores ctx as the activity before posting, so only
	 * hjrSDK has to exist beforehand.
	 */
	public static void login(final Activity ctx) {
		sUnityActivity = ctx;
		sUnityActivity.runOnUiThread(new Runnable() {
			public void run() {
				HLog.i(TAG, "login");
				hjrSDK.User.login(ctx);
			}
		});
	}

	public static void userCenter() {
		sUnityActivity.runOnUiThread(new Runnable() {
			public void run() {
				HLog.i(TAG, "userCenter");
				hjrSDK.User.userCenter();
			}
		});
	}

	public static void logout() {
		sUnityActivity.runOnUiThread(new Runnable() {
			public void run() {
				HLog.i(TAG, "logout");
				hjrSDK.User.logout();
			}
		});
	}

	/**
	 * The arguments are final so the posted runnable can capture them. Inside it they are renamed
	 * to fixed keys; for example, orderId goes under appOrderId and productNum under product_num.
	 */
	public static void pay(final int amount, final int productId,final String productName, final int productNum,
			final String orderId, final String productDesc, final String extInfo) {

		sUnityActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				ParamsContainer pc = new ParamsContainer();
				pc.putInt("amount",amount);
				pc.putInt("product_num",productNum);
				pc.putString("appOrderId",orderId);
				pc.putInt("productid",productId);
				pc.putString("productName",productName);
				pc.putString("productdesc",productDesc);
				pc.putString("extInfo",extInfo);
				HLog.i(TAG, "pay#" + pc.toString());
				hjrSDK.Pay.pay(pc);
			}
			
		});
	}
	
	public static void getOrderInfo(final String orderId) {
		sUnityActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				HLog.i(TAG, "getOrderInfo");
				ParamsContainer pc = new ParamsContainer();
				// Uses the same appOrderId key that pay uses for the order id.
				pc.put("appOrderId", orderId);
				hjrSDK.Pay.getOrderInfo(pc);
			}
		});
	}

	public static void exitGame(final Activity activity) {
		sUnityActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				HLog.i(TAG, "exitGame");
				hjrSDK.Base.exitGame(activity);
			}
		});
	}

	/**
	 * Runs directly on the calling thread without posting to the UI thread, and needs hjrSDK to be
	 * set already.
	 */
	public static void setContext(Activity activity) {
		HLog.i(TAG, "setContext");
		hjrSDK.Base.setContext(activity);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The activity lifecycle can begin before Unity calls init, so hjrSDK may still be null
		// here. The same guard appears in each override below.
		if (hjrSDK != null) {
			HLog.i(TAG, "onResume");
			hjrSDK.LifeCycle.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (hjrSDK != null) {
			HLog.i(TAG, "onPause");
			hjrSDK.LifeCycle.onPause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (hjrSDK != null) {
			HLog.i(TAG, "onStop");
			hjrSDK.LifeCycle.onStop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (hjrSDK != null) {
			HLog.i(TAG, "onDestroy");
			hjrSDK.LifeCycle.onDestroy();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (hjrSDK != null) {
			HLog.i(TAG, "onConfigurationChanged");
			hjrSDK.LifeCycle.onConfigurationChanged(newConfig);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (hjrSDK != null) {
			HLog.i(TAG, "onSaveInstanceState");
			hjrSDK.LifeCycle.onSaveInstanceState(outState);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (hjrSDK != null) {
			HLog.i(TAG, "onActivityResult");
			hjrSDK.LifeCycle.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	/**
	 * Runs on the calling thread. The level is stored as an int, while the two times are stored as
	 * longs through the generic put.
	 */
	public static void onEnterGame(String rolelId,
			int roleLevel, String roleName, String serverNum,
			String serverName, long  createTime, long upgradeTime) {
		HLog.i(TAG, "onEnterGame");
		ParamsContainer pc = new ParamsContainer();
		
		pc.putString("role_id", rolelId);
		pc.putString("role_name", roleName);
		pc.putInt("role_level", roleLevel);
		pc.putString("serverno", serverNum);
		pc.putString("role_server_name", serverName);
		pc.put("role_createtime", createTime);
		pc.put("role_upgradetime", upgradeTime);
		
		Log.i(TAG, "onEnterGame#" + pc.toString() + ",size#" + pc.size());
		
		hjrSDK.Collections.onDatas(DataTypes.DATA_ENTER_GAME, pc);
	}
	public static void onCreateRole(String sRoleMark, String sServerNo, String sServerName,
			String sRoleName) {
		HLog.i(TAG, "onCreateRole");
		ParamsContainer pc = new ParamsContainer();
		
		pc.putString("role_id", sRoleMark);
		pc.putString("role_name", sRoleName);
		pc.putString("serverno", sServerNo);
		pc.putString("role_server_name", sServerName);
		
		hjrSDK.Collections.onDatas(DataTypes.DATA_CREATE_ROLE, pc);
	}
	public static void onPay(int sAmount, String sOrderNum,
			String sProductDec) {
		HLog.i(TAG, "onPay");
		ParamsContainer pc = new ParamsContainer();
		
		pc.putInt("amount", sAmount);
		pc.putString("ordernumber", sOrderNum);
		pc.putString("productdesc", sProductDec);
		
		hjrSDK.Collections.onDatas(DataTypes.DATA_PAY, pc);
	}
	/**
	 * Here role_level is stored as a String, whereas onEnterGame stores it as an int.
	 */
	public static void onUpgrade(String sLevels, long createTime, long upgradeTime) {
		HLog.i(TAG, "onUpgrade");
		ParamsContainer pc = new ParamsContainer();
		pc.putString("role_level", sLevels);
		pc.put("role_createtime", createTime);
		pc.put("role_upgradetime", upgradeTime);
		
		Log.i(TAG, "onUpgrade#" + pc.toString() + ",size#" + pc.size());
		
		hjrSDK.Collections.onDatas(DataTypes.DATA_ROLE_UPGRADE, pc);
	}
	
	/**
	 * Adds message and status to the given JSON object, or to a new one when it is null. For
	 * example, initCallBack(0, "ok") sends {"message":"ok","status":0} to the InitCallBack method
	 * of receiveObjName. Any exception is printed and swallowed, so the SDK callback never sees a
	 * failed send.
	 */
	private static void sdkCallUnity(int retStatus, String msg, String methodName
			, JSONObject sExtras) {
		try {
			if (sExtras == null) {
				sExtras = new JSONObject();
			}
			sExtras.put("message", msg);
			sExtras.put("status", retStatus);
			// payload may carry login tokens, so only the target method is logged
			Log.i("HJRSDKKitCore", "Begin send Message to Untiy :" + methodName);
			// UnitySendMessage accepts only a string argument, so the JSON payload is serialised
			// first.
			UnityPlayer.UnitySendMessage(receiveObjName, methodName
					, sExtras.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps each SDK callback to a named Unity method. The receiving GameObject must define those
	 * names, for example LoginCallBack and PayCallBack.
	 */
	private static class PlatformSDKCallBack implements HJRSDKKitPlateformCallBack {
		@Override
		public void initCallBack(int retStatus, String retMessage) {
			sdkCallUnity(retStatus, retMessage, "InitCallBack", null);
		}
		
		@Override
		public void loginCallBack(String loginUserId, String loginUserName,
				String loginAuthToken, String loginOpenId,
				boolean switchUserFlag, int retStatus, String retMessage) {
			try {
				JSONObject sExtObj = new JSONObject();
				sExtObj.put("loginUserId", loginUserId);
				sExtObj.put("loginAuthToken", loginUserName);
				sExtObj.put("loginUserName", loginUserName);
				sExtObj.put("loginOpenId", loginOpenId);
				sExtObj.put("loginAuthToken", loginAuthToken);
				sExtObj.put("switchUserFlag", switchUserFlag);
				// Adds the channel value from getCurrentCp to the login payload.
				sExtObj.put("cp", getCurrentCp());
				sdkCallUnity(retStatus, retMessage, "LoginCallBack", sExtObj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		public void logoutCallBack(int retStatus, String retMessage) {
			sdkCallUnity(retStatus, retMessage, "LogoutCallBack", null);
		}
		
		@Override
		public void payCallBack(String payKitOrderId, int retStatus, String retMessage) {
			try {
				JSONObject sExtObj = new JSONObject();
				sExtObj.put("kitOrderId", payKitOrderId);
				sdkCallUnity(retStatus, retMessage, "PayCallBack", sExtObj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void pushReceiveCallBack(int retStatus, String retMessage) {
			
		}
		
		@Override
		public void exitGameCallBack(int retStatus, String retMessage) {
			sdkCallUnity(retStatus, retMessage, "ExitGameCallBack", null);
		}
		
		@Override
		public void getOrderResultCallBack(String orderStatus, int retStatus,
				String retMessage) {
			try {
				JSONObject sExtObj = new JSONObject();
				sExtObj.put("orderStatus", orderStatus);
				sdkCallUnity(retStatus, retMessage, "PayCallBack", sExtObj);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A second message, OrderResultCallBack, carries only message and status. It is sent
			// even if building the first payload threw.
			sdkCallUnity(retStatus, retMessage, "OrderResultCallBack", null);
		}
	}
	
	/**
	 * Reads key_channel_cp from the private "config" preferences. It returns "matrix" when there
	 * is no activity yet, when the stored value is missing or empty, or when the read throws.
	 */
	private static String getCurrentCp() {
		String cacheCp = "";
		if (sUnityActivity == null) {
			cacheCp = "matrix";
		} else {
			try {
				cacheCp = sUnityActivity.getSharedPreferences(
						"config", Context.MODE_PRIVATE).getString("key_channel_cp", "");
				if ("".equals(cacheCp)) {
					cacheCp = "matrix";
				}
			} catch (Exception e) {
				cacheCp = "matrix";
			}
		}
		return cacheCp;
	}
}
