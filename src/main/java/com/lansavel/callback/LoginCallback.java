/*
 * Handles Nuts SDK login results. Cancel and failure go straight to Unity's "OnLogin" as JSON
 * CommonResult messages, while success reads the user type and ticket from the bundle and hands
 * them to the running MainActivity through onLogin.
 */
package com.lansavel.callback;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.weltario.play.callback.NutsSDKCallback;
import com.lansavel.result.CommonResult;
import com.lansavel.result.ENRetCode;
import com.lansavel.unitysdk.MainActivity;

public class LoginCallback implements NutsSDKCallback {
    private final String m_unityMethod = "OnLogin";

    @Override
    public void onCancel() {
        Log.i("Unity", "LansaVelSDK LoginCallback onCancel");
        MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(ENRetCode.enCancel, "user cancel")));
    }

    @Override
    public void onFail() {
        Log.i("Unity", "LansaVelSDK LoginCallback onFail");
        MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(ENRetCode.enFailed, "login fail")));
    }

    @Override
    public void onSuccess(Bundle bundle) {

        Log.i("Unity", "LansaVelSDK LoginCallback onSuccess");

        // bundle 類型
        String type = bundle.getString("NUTS_USER_TYPE");

        // bundle ticket
        String ticket = bundle.getString("NUTS_USER_TICKET");

        // The success result is not sent from this class; what Unity receives after a login is
        // left to MainActivity.onLogin.
        MainActivity.getActivity().onLogin(type, ticket);
    }
}
