/*
 * Ends a purchase: cancelled, failed with a message, or paid with details.
 */
package com.weltario.play.callback;

import android.os.Bundle;

public interface NutsPayCallback {
    void onCancel();

    void onFail(String msg);

    void onSuccess(Bundle bundle);
}
