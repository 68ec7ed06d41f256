/*
 * Reports payment results from the Nuts SDK to the Unity method "OnPay" as JSON CommonResult
 * messages. Cancel sends a fixed text, failure forwards the SDK's own message, and success passes
 * the whole bundle as text.
 */
package com.lansavel.callback;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.weltario.play.callback.NutsPayCallback;
import com.weltario.play.support.NutsConstant;
import com.lansavel.result.CommonResult;
import com.lansavel.result.ENRetCode;
import com.lansavel.unitysdk.MainActivity;

public class PayCallback implements NutsPayCallback {
    private final String m_unityMethod = "OnPay";

    @Override
    public void onCancel() {
        Log.i("Unity", "LansaVelSDK PayCallback onCancel");
        MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(ENRetCode.enCancel, "user cancel")));
    }

    @Override
    public void onFail(String msg) {
        Log.i("Unity", "LansaVelSDK PayCallback onFail " + msg);
        MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(ENRetCode.enFailed, msg)));
    }

    @Override
    public void onSuccess(Bundle bundle) {

        // Concatenating a null bundle yields the text "null", so this log cannot throw and can run
        // before the null check.
        Log.i("Unity", "LansaVelSDK PayCallback onSuccess param list: " + bundle);

        if (bundle != null) {
            // A success message is sent only when a bundle is present and NutsConstant.isGooglePay
            // is true. The three PAY_ values are read just for the log, and Unity gets the
            // bundle's toString text.
            if (NutsConstant.isGooglePay) {
                String Pay_NutsValue = bundle.getString("PAY_NUTSVALUE");
                String Pay_Currency = bundle.getString("PAY_CURRENCY");
                String Pay_transactionId = bundle.getString("PAY_TRANSACTIONID");

                Log.i("Unity", "LansaVelSDK PayCallback param list: " + Pay_NutsValue + " " +
                        Pay_Currency + " " + Pay_transactionId);

                MainActivity.sendMessage(m_unityMethod, new Gson().toJson(new CommonResult(ENRetCode.enSuccess, bundle.toString())));
            }
        }
    }
}
