/*
 * Draws the overlay around a rounded-rectangle hole centered on the target. Targets at least as
 * wide as the view get two bands above and below the target instead. Only the target's width and
 * height are kept at construction, and the center comes with each draw call. The scale set before
 * drawing shrinks the opening toward that center.
 */
package com.dradatro.android.common.ui.view.onboarding.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

public class OnboardingRectangleShape implements OnboardingShape {

    private boolean fullWidth = false;
    private int width = 0;
    private int height = 0;

    private float cornerRadius;
    private float scaledCornerRadius;
    private int halfStrokeWidth;
    private float left;
    private float right;
    private float top;
    private float bottom;
    private float scale;

    /*
     * helper rectangle - based on bounds, no padding, normal size
     */
    private Rect rect;

    public OnboardingRectangleShape(Rect target, float cornerRadius, boolean skippable) {
        fullWidth = skippable;

        this.cornerRadius = cornerRadius;
        // The outline uses 1.5 times the hole's corner radius, so its outer curve is rounder than
        // the hole's.
        this.scaledCornerRadius = cornerRadius * 1.5f;

        height = target.height();
        if (skippable) {
            // The maximum width always reaches the band branch in draw, whatever the view width.
            width = Integer.MAX_VALUE;
        } else {
            width = target.width();
        }

        updateRect();
    }

    private void updateRect() {
        // Centered on the origin; draw shifts it by the target center each time.
        rect = new Rect(
                -width / 2,
                -height / 2,
                width / 2,
                height / 2);
    }

    @Override
    public void draw(Canvas canvas, Paint overlayPaint, Paint strokePaint, int centerX, int centerY, int viewWidth, int viewHeight, int shapePadding, int strokeWidth) {
        halfStrokeWidth = strokeWidth / 2;

        // Bands get no clip and no stroke; at scale 0 each inner edge moves a quarter of the
        // height inward, e.g. height 80 at y 400 with padding 10 gives bands ending at 350 and
        // starting at 450, or at 370 and 430.
        if (width >= viewWidth) {
            // draw the overlay by stacking 2 rectangles above and below the y-axis of the target
            canvas.drawRect(0, 0, width, rect.top + centerY - shapePadding + (height >> 2) * (1 - scale), overlayPaint);
            canvas.drawRect(0, rect.bottom + centerY + shapePadding - ((height >> 2) * (1 - scale)), width, viewHeight, overlayPaint);
        } else {
            Path hole = new Path();

            // Each side moves inward by half the size times (1 - scale): width 200, height 80,
            // center (300, 400), padding 10 give 190..410 by 350..450 at scale 1 and 290..310 by
            // 390..410 at scale 0.
            left = rect.left + centerX - shapePadding + width / 2 * (1 - scale);
            right = rect.right + centerX + shapePadding - width / 2 * (1 - scale);
            top = rect.top + centerY - shapePadding + height / 2 * (1 - scale);
            bottom = rect.bottom + centerY + shapePadding - height / 2 * (1 - scale);

            hole.addRoundRect(new RectF(left, top, right, bottom), cornerRadius, cornerRadius, Path.Direction.CCW);
            canvas.clipPath(hole, Region.Op.XOR);

            canvas.drawRect(0, 0, viewWidth, viewHeight, overlayPaint);

            // Growing by half the stroke keeps the stroke's inner edge on the hole's border; the
            // XOR clip hides the part inside.
            canvas.drawRoundRect(
                    new RectF(left - halfStrokeWidth,
                            top - halfStrokeWidth,
                            right + halfStrokeWidth,
                            bottom + halfStrokeWidth),
                    scaledCornerRadius,
                    scaledCornerRadius,
                    strokePaint);
        }
    }

    /**
     * Sets the size of the shape, important for animations.
     *
     * @param scale 0 = 0dp, 1 = normal size
     */
    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }


}
