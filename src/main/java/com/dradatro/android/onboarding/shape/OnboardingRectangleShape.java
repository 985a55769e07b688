/*
 * Draws a backdrop with a rounded-rectangle hole around a target and an outline, or, for a target
 * at least as wide as the canvas, only the bands above and below it. The shape is stored centred
 * on the origin and moved to the given centre at draw time, while setScale shrinks the hole toward
 * that centre.
 */
package com.dradatro.android.onboarding.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Represents a rectangle shape which will be drawn with the backdrop.
 */
public class OnboardingRectangleShape implements OnboardingShape {

    public Rect rect;
    public Paint paint;

    public int width = 0;
    public int height = 0;

    public float cornerRadius;
    public float outerCornerRadius;

    public float scale;

    public int borderWidth;

    public float left;
    public float right;
    public float top;
    public float bottom;

    public OnboardingRectangleShape(Rect rect, float cornerRadius,
                                    boolean isFullWidth) {
        this.cornerRadius = cornerRadius;
        this.outerCornerRadius = cornerRadius * 1.5f;
        this.height = rect.height();

        if (isFullWidth) {
            // Integer.MAX_VALUE is never smaller than the canvas width, so draw always takes the
            // band branch for full-width shapes.
            this.width = Integer.MAX_VALUE;
        } else {
            this.width = rect.width();
        }

        // Centred on the origin: a 200 by 100 target gives (-100, -50, 100, 50).
        this.rect = new Rect(-width / 2, -height / 2, width / 2, height / 2);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFF0000);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void draw(Canvas canvas, Paint backdrop, Paint border,
                     int xCenter, int yCenter, int canvasWidth, int canvasHeight, int margin, int borderWidth) {
        // only half of the border width is drawn outside of the shape
        this.borderWidth = borderWidth / 2;
        // Only the top and bottom bands are painted here. Below full scale each band reaches a
        // quarter of the height times (1 - scale) further in, e.g. 25 * 0.5 = 12.5 for height 100.
        if (this.width >= canvasWidth) {
            float top = rect.top + yCenter - margin;
            canvas.drawRect(0, 0, this.width, top + (this.height >> 2) * (1f - scale), backdrop);

            float bottom = rect.bottom + yCenter + margin;
            canvas.drawRect(0, bottom - (this.height >> 2) * (1f - scale), this.width, canvasHeight, backdrop);
        } else {
            // Width 200, centre x 300, margin 10, scale 0.5: left = -100 + 300 - 10 + 0.5 * 100 =
            // 240 and right = 100 + 300 + 10 - 50 = 360.
            left = (rect.left + xCenter - margin) + (1f - scale) * (this.width / 2);
            right = 1f * (rect.right + xCenter + margin) - (1f - scale) * (this.width / 2);
            top = (rect.top + yCenter - margin) + (1f - scale) * (this.height / 2);
            bottom = 1f * (rect.bottom + yCenter + margin) - (1f - scale) * (this.height / 2);


            canvas.drawRect(0, 0, canvasWidth, canvasHeight, backdrop);

            canvas.drawRoundRect(new RectF(left, top, right, bottom), this.cornerRadius, this.cornerRadius, paint);

            canvas.drawRoundRect(new RectF(left - this.borderWidth, top - this.borderWidth, right + this.borderWidth, bottom + this.borderWidth), this.outerCornerRadius, this.outerCornerRadius, border);
        }
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }
}
