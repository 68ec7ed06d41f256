/*
 * Keeps one shared instance; each getInstance call replaces its activity, and initBlueSDK starts
 * BluePay with the latest one.
 */
package com.weltario.play.support;

import android.app.Activity;

import bluepay.BluePay;

public class BluePaySupport {
    private static final BluePaySupport instance = new BluePaySupport();
    private Activity activity;

    public static BluePaySupport getInstance(Activity activity) {
        instance.activity = activity;
        return instance;
    }

    public void initBlueSDK() {
        BluePay.init(activity);
    }
}
