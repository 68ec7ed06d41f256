/*
 * Passes the Nuts SDK logout result to the Unity method "OnLogout" as a JSON CommonResult, with
 * enSuccess when the flag is true and enFailed otherwise.
 */
package com.lansavel.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.weltario.play.callback.LogOutCallback;
import com.lansavel.result.CommonResult;
import com.lansavel.result.ENRetCode;
import com.lansavel.unitysdk.MainActivity;

public class LogoutCallback implements LogOutCallback {
    private final String m_unityMethod = "OnLogout";

    @Override
    public void onResult(boolean success) {
        Log.i("Unity", "LansaVelSDK LogoutCallback onResult: " + success);
        MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(success ? ENRetCode.enSuccess : ENRetCode.enFailed)));
    }
}
