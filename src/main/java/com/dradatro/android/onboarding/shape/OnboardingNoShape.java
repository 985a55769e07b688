package com.dradatro.android.onboarding.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Represents no shape which will be drawn with the backdrop.
 */
public class OnboardingNoShape implements OnboardingShape {

    public OnboardingNoShape() {
    }

    /**
     * Draws nothing, so neither backdrop nor highlight appears; scale is ignored.
     */
    @Override
    public void draw(Canvas canvas, Paint backdrop, Paint border, int xCenter, int yCenter, int canvasWidth, int canvasHeight, int margin, int borderWidth) {
    }

    @Override
    public void setScale(float scale) {
    }
}
