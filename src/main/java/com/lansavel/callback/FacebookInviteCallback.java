/*
 * Turns Facebook invite results from the Nuts SDK into JSON CommonResult messages for the Unity
 * method "OnFacebookInvite". Cancel and failure send fixed texts, while success reports how many
 * friends were invited.
 */
package com.lansavel.callback;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.weltario.play.callback.NutsSDKCallback;
import com.lansavel.result.CommonResult;
import com.lansavel.result.ENRetCode;
import com.lansavel.unitysdk.MainActivity;

public class FacebookInviteCallback implements NutsSDKCallback {
    private final String m_unityMethod = "OnFacebookInvite";

    @Override
    public void onCancel() {
        Log.i("Unity", "LansaVelSDK FacebookInviteCallback onCancel");
        MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(ENRetCode.enCancel, "user cancel")));
    }

    @Override
    public void onFail() {
        Log.i("Unity", "LansaVelSDK FacebookInviteCallback onFail");
        MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(ENRetCode.enFailed, "facebook invite fail")));
    }

    @Override
    public void onSuccess(Bundle bundle) {

        Log.i("Unity", "LansaVelSDK FacebookInviteCallback onSuccess param list: " + bundle.toString());

        // The invited friends come back as a string array under the key "FriendArr". Only its
        // length is passed on, as text in the result message: three names become "3", and a
        // missing array leaves "0".
        String[] friendList = bundle.getStringArray("FriendArr");

        String friendCount = "0";
        if (friendList != null) {
            friendCount = String.valueOf(friendList.length);
        }

        Log.i("Unity", "LansaVelSDK FacebookInviteCallback onSuccess friend list length: " + friendCount);
        MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(ENRetCode.enSuccess, friendCount)));
    }
}
