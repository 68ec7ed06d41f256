/*
 * Handles Nuts SDK account-switch results. Cancel and failure are sent to Unity's
 * "OnSwitchAccount" as JSON CommonResult messages, while success takes the new user type and
 * ticket from the bundle and passes them to MainActivity.onSwitchAccount.
 */
package com.lansavel.callback;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.weltario.play.callback.NutsSDKCallback;
import com.lansavel.result.CommonResult;
import com.lansavel.result.ENRetCode;
import com.lansavel.unitysdk.MainActivity;

public class SwitchAccountCallback implements NutsSDKCallback {
    private final String m_unityMethod = "OnSwitchAccount";

    @Override
    public void onCancel() {
        Log.i("Unity", "LansaVelSDK SwitchAccountCallback onCancel");
        MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(ENRetCode.enCancel, "user cancel")));
    }

    @Override
    public void onFail() {
        Log.i("Unity", "LansaVelSDK SwitchAccountCallback onFail");
        MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(ENRetCode.enFailed, "switch account fail")));
    }

    @Override
    public void onSuccess(Bundle bundle) {

        Log.i("Unity", "LansaVelSDK SwitchAccountCallback onSuccess");

        // bundle 類型
        String type = bundle.getString("NUTS_USER_TYPE");

        // bundle ticket
        String ticket = bundle.getString("NUTS_USER_TICKET");

        // Success is not reported to Unity from here; the type and ticket, read with the same keys
        // as in LoginCallback, are left to MainActivity to act on.
        MainActivity.getActivity().onSwitchAccount(type, ticket);
    }
}
