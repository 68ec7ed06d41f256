package com.weltario.play.support;

import android.content.Context;

public class ResourceHelper {
    /**
     * The id of the resource of that name and type in the app's package, 0 when there is none.
     */
    public static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
