/*
 * Fills a FrameLayout with one child per adapter item: setAdapter drops the old children, then
 * asks the adapter for each view without a recycled one, so later items stack on top.
 */
package com.weltario.play.view.infinitecards;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * Shows its adapter's views, stacked; a null adapter shows nothing.
 */
public class InfiniteCardView extends FrameLayout {
    public InfiniteCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        removeAllViews();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this));
        }
    }
}
