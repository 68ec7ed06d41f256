package com.solvimex.sdkkit.framework.mw.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.solvimex.sdkkit.framework.mw.openapi.callback.HJRSDKKitPlateformCallBack;
import com.solvimex.sdkkit.framework.mw.wrapper.BaseWrapper;
import com.solvimex.sdkkit.framework.mw.wrapper.CollectionsWrapper;
import com.solvimex.sdkkit.framework.mw.wrapper.LifeCycleWrapper;
import com.solvimex.sdkkit.framework.mw.wrapper.PayWrapper;
import com.solvimex.sdkkit.framework.mw.wrapper.PlatformBaseWrapper;
import com.solvimex.sdkkit.framework.mw.wrapper.UserWrapper;

/**
 * The kit's entry: its members hand each call to the channel platform that the manifest's meta-data
 * hjr_platform_id (a class name) and hjr_channel_id name.
 */
public class HJRSDKKitPlateformCore {
	public final UserWrapper User = new UserWrapper();
	public final PayWrapper Pay = new PayWrapper();
	public final BaseWrapper Base = new BaseWrapper();
	public final LifeCycleWrapper LifeCycle = new LifeCycleWrapper();
	public final CollectionsWrapper Collections = new CollectionsWrapper();

	/**
	 * Caches the channel id in the "config" preferences under key_channel_cp and sends "init".
	 */
	public static HJRSDKKitPlateformCore initHJRPlateform(Activity activity, HJRSDKKitPlateformCallBack callback) {
		Bundle meta;
		try {
			meta = activity.getPackageManager()
					.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		String channelId = meta.getString("hjr_channel_id");
		activity.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("key_channel_cp", channelId).commit();
		PlatformBaseWrapper.init(activity, callback, meta.getString("hjr_platform_id"), channelId);
		return new HJRSDKKitPlateformCore();
	}
}
