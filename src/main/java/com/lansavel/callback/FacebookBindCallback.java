/*
 * Reports the outcome of a Facebook bind request from the Nuts SDK back to Unity. Each callback
 * logs under the "Unity" tag, wraps a result code and message in a CommonResult, turns it into
 * JSON with Gson, and hands it to MainActivity.sendMessage with the method name "OnFacebookBind".
 */
package com.lansavel.callback;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.weltario.play.callback.NutsSDKCallback;
import com.lansavel.result.CommonResult;
import com.lansavel.result.ENRetCode;
import com.lansavel.unitysdk.MainActivity;

public class FacebookBindCallback implements NutsSDKCallback {
    private final String m_unityMethod = "OnFacebookBind";

    @Override
    public void onCancel() {
        Log.i("Unity", "LansaVelSDK FacebookBindCallback onCancel");
        MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(ENRetCode.enCancel, "user cancel")));
    }

    @Override
    public void onFail() {
        Log.i("Unity", "LansaVelSDK FacebookBindCallback onFail");
        MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(ENRetCode.enFailed, "facebook bind fail")));
    }

    @Override
    public void onSuccess(Bundle bundle) {

        // A success may arrive without a bundle. The null check only picks the log text; Unity
        // gets the same enSuccess result with an empty message either way.
        if (bundle == null) {
            Log.i("Unity", "LansaVelSDK FacebookBindCallback onSuccess");
        } else {
            Log.i("Unity", "LansaVelSDK FacebookBindCallback onSuccess param list: " + bundle.toString());
        }

        MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(ENRetCode.enSuccess, "")));
    }
}
