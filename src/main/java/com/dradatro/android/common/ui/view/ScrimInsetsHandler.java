/*
 * Reads the scrim drawable from the ScrimInsets style attributes of a host view and marks that
 * host as doing no drawing of its own.
 */
package com.dradatro.android.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.dradatro.android.common.R;

public class ScrimInsetsHandler {
    public final Rect tempRect = new Rect();
    public View hostView;
    public Rect insets;
    public Drawable scrimDrawable;

    public ScrimInsetsHandler(Context context, AttributeSet attrs, View hostView2) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ScrimInsets, 0, 0);
        if (array != null) {
            // Index 0 is the first attribute of the ScrimInsets styleable, and the array is
            // recycled right after reading.
            this.scrimDrawable = array.getDrawable(0);
            array.recycle();
            this.hostView = hostView2;
            // hostView is set only when the attributes were obtained.
            this.hostView.setWillNotDraw(true);
        }
    }
}
