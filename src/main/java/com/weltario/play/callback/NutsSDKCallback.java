/*
 * Ends a sign-in or account action; a success may bring a bundle or null.
 */
package com.weltario.play.callback;

import android.os.Bundle;

public interface NutsSDKCallback {
    void onCancel();

    void onFail();

    void onSuccess(Bundle bundle);
}
