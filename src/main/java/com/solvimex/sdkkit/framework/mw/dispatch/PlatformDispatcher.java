/*
 * Routes each request to a channel platform object by reflection. Every failure, from class
 * loading to the call itself, is only logged and never reaches the caller.
 */
package com.solvimex.sdkkit.framework.mw.dispatch;

import android.content.Context;
import android.os.Bundle;

import com.solvimex.sdkkit.framework.mw.entity.ParamsContainer;
import com.solvimex.sdkkit.framework.mw.openapi.callback.HJRSDKKitPlateformCallBack;
import com.solvimex.sdkkit.framework.util.HLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands each request to the channel platform whose class the platform id names, made once, by calling its
 * method of the request's name with (Context, ParamsContainer, Bundle, HJRSDKKitPlateformCallBack).
 */
public class PlatformDispatcher {
	private static final String TAG = "PlatformDispatcher";
	private static final Map<String, Object> platforms = new HashMap<String, Object>();

	public static void dispatch(String platformId, String channelId, ParamsContainer params, String methodName,
			Context context, Bundle bundle, HJRSDKKitPlateformCallBack callback) {
		HLog.i(TAG, "dispatch " + methodName + " to " + platformId + " for channel " + channelId);
		try {
			Object platform;
			// The lock makes the lookup and the first creation one step, so two threads
			// dispatching to a new platform id share one instance.
			synchronized (platforms) {
				platform = platforms.get(platformId);
				if (platform == null) {
					platform = Class.forName(platformId).getDeclaredConstructor().newInstance();
					platforms.put(platformId, platform);
				}
			}
			// getMethod finds only public methods with exactly these four parameter types;
			// anything the platform method throws arrives wrapped in InvocationTargetException and
			// is logged below.
			platform.getClass().getMethod(methodName, Context.class, ParamsContainer.class, Bundle.class,
					HJRSDKKitPlateformCallBack.class).invoke(platform, context, params, bundle, callback);
		} catch (Exception e) {
			HLog.i(TAG, "dispatch " + methodName + " failed: " + e);
		}
	}
}
