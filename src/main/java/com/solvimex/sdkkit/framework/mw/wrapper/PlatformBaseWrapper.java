package com.solvimex.sdkkit.framework.mw.wrapper;

import android.content.Context;
import android.os.Bundle;

import com.solvimex.sdkkit.framework.mw.entity.ParamsContainer;
import com.solvimex.sdkkit.framework.mw.entity.PlatformRequestEntity;
import com.solvimex.sdkkit.framework.mw.openapi.callback.HJRSDKKitPlateformCallBack;

/**
 * Base of the member wrappers: each of their methods becomes a request named after it, run as a
 * PlatformCallTask with the context and callback kept here.
 */
public class PlatformBaseWrapper {
	static Context appContext;
	static HJRSDKKitPlateformCallBack callback;
	private static String platformId;
	private static String channelId;

	/**
	 * Keeps what every request needs and sends "init" to the channel platform.
	 */
	public static void init(Context context, HJRSDKKitPlateformCallBack platformCallBack, String platform,
			String channel) {
		appContext = context;
		callback = platformCallBack;
		platformId = platform;
		channelId = channel;
		new PlatformBaseWrapper().send("init", new ParamsContainer(), null);
	}

	void send(String methodName, ParamsContainer params, Bundle bundle) {
		new PlatformCallTask(this, new PlatformRequestEntity(platformId, channelId, params, methodName), bundle).run();
	}
}
