package com.dradatro.android.common.ui.view.onboarding.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * An overlay shape around a target centre. draw paints the dimmed overlay with the target left
 * uncovered. setScale drives the appear and disappear animations.
 */
public interface OnboardingShape {

    public void draw(Canvas canvas, Paint overlayPaint, Paint strokePaint, int centerX, int centerY, int viewWidth, int viewHeight, int shapePadding, int strokeWidth);

    /**
     * Sets the size of the shape, important for animations.
     *
     * @param scale 0 = 0dp, 1 = normal size
     */
    public void setScale(float scale);

}
