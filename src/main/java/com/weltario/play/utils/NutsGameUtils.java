package com.weltario.play.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.weltario.play.support.ResourceHelper;

public class NutsGameUtils {
    private static final NutsGameUtils instance = new NutsGameUtils();

    public static NutsGameUtils getInstance() {
        return instance;
    }

    public Object StringToBaen(String json, Class<?> type) {
        return new Gson().fromJson(json, type);
    }

    /**
     * A toast of the message for a NutsConstant status code: the string resource nuts_status_N for code -N.
     */
    public static void showServiceInfo(Activity activity, int code) {
        int id = ResourceHelper.getIdentifier(activity, "nuts_status_" + -code, "string");
        if (id != 0) {
            Toast.makeText(activity, id, Toast.LENGTH_SHORT).show();
        }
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
