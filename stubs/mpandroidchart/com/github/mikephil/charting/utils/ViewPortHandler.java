// Replacement of MPAndroidChart (com.github.mikephil.charting), written for this project from its
// callers (statistics line chart): only the members that the project calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The area of the chart view in which the data is drawn. */
public class ViewPortHandler {

    protected final RectF mContentRect = new RectF();

    public void setContentRect(float left, float top, float right, float bottom) {
        mContentRect.set(left, top, right, bottom);
    }

    public RectF getContentRect() {
        return mContentRect;
    }

    public boolean isInBoundsLeft(float x) {
        return mContentRect.left <= x + 1f;
    }

    public boolean isInBoundsRight(float x) {
        return x <= mContentRect.right + 1f;
    }

    public boolean isInBoundsY(float y) {
        return mContentRect.top <= y + 1f && y <= mContentRect.bottom + 1f;
    }
}
