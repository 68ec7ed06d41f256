/*
 * Forwards the Nuts SDK initialization result to the Unity method "OnInit" as a JSON CommonResult.
 * A true flag becomes enSuccess and false becomes enFailed.
 */
package com.lansavel.callback;

import android.util.Log;

import com.google.gson.Gson;
import com.weltario.play.callback.NutsInitCallbak;
import com.lansavel.result.CommonResult;
import com.lansavel.result.ENRetCode;
import com.lansavel.unitysdk.MainActivity;

public class InitCallback implements NutsInitCallbak {
    private final String m_unityMethod = "OnInit";

    @Override
    public void initComplete(boolean success) {

        Log.i("Unity", "LansaVelSDK InitCallback initComplete: " + success);

        MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(success ? ENRetCode.enSuccess : ENRetCode.enFailed)));
    }
}
