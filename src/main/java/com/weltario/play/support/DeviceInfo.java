package com.weltario.play.support;

import android.app.Activity;

/**
 * What the SDK knows of its setup: what SDKInitialize and startNutsPay were given, and what the device has.
 */
public class DeviceInfo {
    private static String appId = "";
    private static String language = "";
    private static boolean appsFlyerInitialized = false;
    private static String payUserId;
    private static String payExtra;

    static void setup(String id, String lang, boolean appsFlyer) {
        appId = id;
        language = lang;
        appsFlyerInitialized = appsFlyer;
    }

    static void setPay(String userId, String extra) {
        payUserId = userId;
        payExtra = extra;
    }

    public static String getLanguage() {
        return language;
    }

    public static String getPayUserId() {
        return payUserId;
    }

    public static String getPayExtra() {
        return payExtra;
    }

    public static boolean isAppsFlyerInitialized() {
        return appsFlyerInitialized;
    }

    /**
     * True when Google Play services is not installed on the device.
     */
    public static boolean isGoogleUnsupported() {
        Activity activity = NutsGameSDK.getActivity();
        try {
            activity.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * The SDK links no Google Play services client, so it has no ads id to read.
     */
    public static String getGoogleAdsId() {
        return null;
    }

    public static String getConfigSummary() {
        return "AppID: " + appId + " Language: " + language;
    }
}
