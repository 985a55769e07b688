package com.dradatro.android.onboarding.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Represents the shape which will be drawn with the backdrop.
 */
public interface  OnboardingShape {
    /**
     * Draws the backdrop with a highlight centred on xCenter, yCenter.
     */
    void draw(Canvas canvas, Paint backdrop, Paint border, int xCenter, int yCenter, int canvasWidth, int canvasHeight, int margin, int borderWidth);
    void setScale(float scale);
}
