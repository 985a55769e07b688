/*
 * Shape that draws nothing and ignores scale; with a target set, PunchOutView then shows no
 * overlay at all.
 */
package com.dradatro.android.common.ui.view.onboarding.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

public class OnboardingNoShape implements OnboardingShape {

    @Override
    public void draw(Canvas canvas, Paint overlayPaint, Paint strokePaint, int centerX, int centerY, int viewWidth, int viewHeight, int shapePadding, int strokeWidth) {
        // do nothing
    }

    @Override
    public void setScale(float scale) {
        // no scale
    }

}
