/*
 * Cuts a circular hole out of a full-view overlay around the center passed into each draw and, at
 * full scale, rings the hole with a stroke. The radius comes from the width of the bounds captured
 * at construction, and setScale sets the size that the next draw uses.
 */
package com.dradatro.android.common.ui.view.onboarding.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import com.dradatro.android.common.ui.view.onboarding.target.OnboardingTarget;

public class OnboardingCircleShape implements OnboardingShape {

    /**
     * Starts at 0, so the hole has zero radius until setScale is called.
     */
    private float scale;
    Rect bounds;

    public OnboardingCircleShape() {
    }

    public OnboardingCircleShape(Rect bounds) {
        this.bounds = bounds;
    }

    public OnboardingCircleShape(OnboardingTarget target) {
        this(target.getBounds());
    }

    @Override
    public void draw(Canvas canvas, Paint overlayPaint, Paint strokePaint, int centerX, int centerY, int viewWidth, int viewHeight, int shapePadding, int strokeWidth) {
        Path circle = new Path();

        // Integer half-width plus padding, then scaled: bounds 101 px wide with padding 12 give 50
        // + 12 = 62, or 31 at scale 0.5.
        float radius = (bounds.right - bounds.left) / 2 + shapePadding;
        radius *= scale;
        circle.addCircle(centerX, centerY, radius, Path.Direction.CW);
        // XOR with the full clip leaves everything except the circle drawable, so the overlay and
        // the ring below both skip the hole.
        canvas.clipPath(circle, Region.Op.XOR);

        canvas.drawRect(0, 0, viewWidth, viewHeight, overlayPaint);

        // The ring appears only at exactly full scale, never during a grow or shrink.
        if (scale == 1) {
            // Widening the oval by half the stroke puts the stroke's inner edge on the hole's
            // border.
            final RectF oval = new RectF(
                    centerX - radius - strokeWidth / 2,
                    centerY - radius - strokeWidth / 2,
                    centerX + radius + strokeWidth / 2,
                    centerY + radius + strokeWidth / 2
            );
            canvas.drawArc(oval, 0, 360, false, strokePaint);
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
