/*
 * Sends user-center results from the Nuts SDK to the Unity method "OnUserCenter" as JSON
 * CommonResult messages. Cancel and failure carry fixed texts, and success carries whatever the
 * SDK returned in its bundle.
 */
package com.lansavel.callback;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.weltario.play.callback.NutsSDKCallback;
import com.lansavel.result.CommonResult;
import com.lansavel.result.ENRetCode;
import com.lansavel.unitysdk.MainActivity;

public class UserCenterCallback implements NutsSDKCallback {
    private final String m_unityMethod = "OnUserCenter";

    @Override
    public void onCancel() {
        Log.i("Unity", "LansaVelSDK UserCenterCallback onCancel");
        MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(ENRetCode.enCancel, "user cancel")));
    }

    @Override
    public void onFail() {
        Log.i("Unity", "LansaVelSDK UserCenterCallback onFail");
        MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(ENRetCode.enFailed, "user center fail")));
    }

    @Override
    public void onSuccess(Bundle bundle) {

        // Both branches report enSuccess. The message is empty when there is no bundle, and
        // otherwise it is the bundle's toString text, so Unity receives the SDK's values as one
        // string rather than separate fields.
        if (bundle == null) {
            Log.i("Unity", "LansaVelSDK UserCenterCallback onSuccess");
            MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(ENRetCode.enSuccess, "")));
        } else {

            Log.i("Unity", "LansaVelSDK UserCenterCallback onSuccess param list: " + bundle.toString());

            MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(ENRetCode.enSuccess, bundle.toString())));
        }
    }
}
