/*
 * Shows a text toast through one shared instance reached by getInstence, passing the context, text
 * and duration straight to Toast.makeText.
 */
package com.weltario.play.utils;

import android.content.Context;
import android.widget.Toast;

public class NutsToast {
    private static final NutsToast instance = new NutsToast();

    public static NutsToast getInstence() {
        return instance;
    }

    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public void ToastShow(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
