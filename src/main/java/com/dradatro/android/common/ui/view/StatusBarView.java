/*
 * Reserves empty space exactly as tall as the status bar, with the height read once at
 * construction.
 */
package com.dradatro.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dradatro.android.util.DeviceUtil;

/**
 * Placeholder view with the height of the status bar.
 */
public class StatusBarView
        extends View {

    public final int statusBarHeight;

    public StatusBarView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        this.statusBarHeight = DeviceUtil.getStatusBarHeight(context);

        setVisibility(View.VISIBLE);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec with an EXACTLY spec of the status bar height, so
        // layout params cannot change it. The width still follows the parent.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(statusBarHeight, MeasureSpec.EXACTLY));
    }
}
