package com.weltario.play.support;

import android.app.Activity;

public class LocalizedStrings {
    private static final LocalizedStrings instance = new LocalizedStrings();

    public static LocalizedStrings getInstence() {
        return instance;
    }

    /**
     * The string resource named key, in the language of the activity the SDK was initialised with.
     */
    public String getString(String key) {
        Activity activity = NutsGameSDK.getActivity();
        return activity.getString(ResourceHelper.getIdentifier(activity, key, "string"));
    }
}
