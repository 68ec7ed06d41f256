/*
 * Wraps android.util.Log so every message goes through one isDebug switch, which is on by default.
 * Messages use a fixed tag unless the two-argument d overload supplies one. Each call prefixes the
 * message with "", so a null msg is logged as the text "null". ShowSDKConfig joins package,
 * Facebook, Google Ads, AppsFlyer and Google-framework status plus DeviceInfo's config summary
 * into one long toast.
 */
package com.weltario.play.support;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.weltario.play.utils.NutsGameUtils;
import com.weltario.play.utils.NutsToast;

public class NutsLogger {
    private static final String TAG = "NutsSDK_1.0";
    /**
     * Public and mutable; setting it to false silences every log method and the config toast.
     */
    public static boolean isDebug = true;

    public static void d(String msg) {
        if (isDebug) {
            Log.d(TAG, "" + msg);
        }
    }

    /**
     * The TAG parameter shadows the class constant, so this overload logs under the caller's tag.
     */
    public static void d(String TAG, String msg) {
        if (isDebug) {
            Log.d(TAG, "" + msg);
        }
    }

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, "" + msg);
        }
    }

    public static void w(String msg) {
        if (isDebug) {
            Log.w(TAG, "" + msg);
        }
    }

    public static void e(String msg) {
        if (isDebug) {
            Log.e(TAG, "" + msg);
        }
    }

    /**
     * Debug-only toast summarising the configuration. roleTrackingStatus uses the same AppsFlyer
     * check as appsFlyerStatus, so those two lines always agree.
     */
    public static void ShowSDKConfig(Context context) {
        // Each status line picks one of two fixed messages from a DeviceInfo check.
        if (isDebug) {
            String appsFlyerStatus = null;
            if (DeviceInfo.isAppsFlyerInitialized()) {
                appsFlyerStatus = "AppsFlyer初始化成功";
            } else {
                appsFlyerStatus = "AppsFlyer初始化失败";
            }
            String googleStatus = null;
            if (DeviceInfo.isGoogleUnsupported()) {
                googleStatus = "此手机不支持google框架";
            } else {
                googleStatus = "此手机支持google框架";
            }
            String roleTrackingStatus = null;
            if (DeviceInfo.isAppsFlyerInitialized()) {
                roleTrackingStatus = "创建角色追踪成功";
            } else {
                roleTrackingStatus = "创建角色追踪失败";
            }
            // Read through NutsGameUtils.getMeta using the standard Facebook SDK application-id
            // key.
            String facebookId = "FacebookID:" + NutsGameUtils.getMeta(context, "com.facebook.sdk.ApplicationId");
            String googleAds = "GoogleAdsID: \n  " + DeviceInfo.getGoogleAdsId();
            // When getGoogleAdsId returns null, a fixed message replaces the ads line instead of
            // showing "null"; the id is fetched twice.
            if (DeviceInfo.getGoogleAdsId() == null) {
                googleAds = "当前工程没有依赖Google play service";
            }
            // Joins the parts with " \n ", starting with the package name and ending with
            // DeviceInfo.getConfigSummary, into one long toast.
            NutsToast.getInstence().ToastShow(context, " 包名:" + context.getPackageName() + " \n " + facebookId + " \n "
                    + googleAds + " \n " + appsFlyerStatus + " \n " + googleStatus + " \n " + roleTrackingStatus + " \n "  + DeviceInfo.getConfigSummary(), Toast.LENGTH_LONG);
        }
    }

}
