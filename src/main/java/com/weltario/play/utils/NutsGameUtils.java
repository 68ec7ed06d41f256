package com.weltario.play.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class NutsGameUtils {
    private static final NutsGameUtils instance = new NutsGameUtils();

    public static NutsGameUtils getInstance() {
        return instance;
    }

    /**
     * The application meta-data value of that name as text, or null when there is none.
     */
    public static String getMeta(Context context, String name) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null || meta.get(name) == null ? null : meta.get(name).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
