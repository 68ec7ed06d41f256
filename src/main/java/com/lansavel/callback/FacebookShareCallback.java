/*
 * Reports the outcome of a Facebook share request from the Nuts SDK to Unity. Each callback logs
 * under the "Unity" tag and sends a JSON CommonResult to the method "OnFacebookShare" through
 * MainActivity.sendMessage, with enCancel, enFailed or enSuccess as the code.
 */
package com.lansavel.callback;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.weltario.play.callback.NutsSDKCallback;
import com.lansavel.result.CommonResult;
import com.lansavel.result.ENRetCode;
import com.lansavel.unitysdk.MainActivity;

public class FacebookShareCallback implements NutsSDKCallback {
    private final String m_unityMethod = "OnFacebookShare";

    @Override
    public void onCancel() {
        Log.i("Unity", "LansaVelSDK FacebookShareCallback onCancel");
        MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(ENRetCode.enCancel, "user cancel")));
    }

    @Override
    public void onFail() {
        Log.i("Unity", "LansaVelSDK FacebookShareCallback onFail");
        MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(ENRetCode.enFailed, "facebook share fail")));
    }

    @Override
    public void onSuccess(Bundle bundle) {

        // The bundle may be null on success. It only changes what is logged; the Unity message is
        // enSuccess with an empty text in both cases.
        if (bundle == null) {
            Log.i("Unity", "LansaVelSDK FacebookShareCallback onSuccess");
        } else {
            Log.i("Unity", "LansaVelSDK FacebookShareCallback onSuccess param list: " + bundle.toString());
        }

        MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(ENRetCode.enSuccess, "")));
    }
}
