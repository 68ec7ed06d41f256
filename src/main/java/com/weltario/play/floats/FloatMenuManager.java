package com.weltario.play.floats;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.weltario.play.support.NutsGameSDK;

/**
 * The SDK's floating view over the activity that it was initialised with: a plain placeholder, one solid
 * shape with a word.
 */
public class FloatMenuManager {
    private static final FloatMenuManager instance = new FloatMenuManager();
    private TextView floatView;

    public static FloatMenuManager getInstance() {
        return instance;
    }

    /**
     * Creates the view on first use and shows it; nothing before SDKInitialize.
     */
    public void showFloatingView() {
        Activity activity = NutsGameSDK.getActivity();
        if (activity == null) {
            return;
        }
        if (floatView == null) {
            floatView = new TextView(activity);
            floatView.setText("Nuts");
            floatView.setTextColor(Color.WHITE);
            floatView.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
            floatView.setPadding(24, 16, 24, 16);
            activity.addContentView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        }
        floatView.setVisibility(View.VISIBLE);
    }

    public void hideFloatingView() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public void destroy() {
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = null;
        }
    }
}
