/*
 * Draws a backdrop over the whole canvas with a circular hole cut around a target, plus a border
 * ring. The hole radius comes from the target bounds' width, the margin and the scale given to
 * setScale, so callers can animate the cutout between draws.
 */
package com.dradatro.android.onboarding.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dradatro.android.onboarding.target.OnboardingTarget;

/**
 * Represents a circle shape which will be drawn with the backdrop.
 */
public class OnboardingCircleShape implements OnboardingShape {

    public float radius;
    public Paint paint;
    public Rect bounds;
    public float scale;

    public OnboardingCircleShape() {
        initPaint();
    }

    public OnboardingCircleShape(OnboardingTarget target) {
        bounds = target.getBounds();
        initPaint();
        initPaint();
    }

    /**
     * CLEAR makes this paint erase pixels, so its colour never shows; it only cuts through the
     * backdrop.
     */
    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFF0000);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public void draw(Canvas canvas, Paint backgroundPaint, Paint borderPaint, int xCenter, int yCenter, int canvasWidth, int canvasHeight, int margin, int borderWidth) {
        // Width 101 with margin 10 gives 50 + 10 = 60 by integer halving, and scale 0.5 then makes
        // 30. Scale starts at 0, so setScale must run before draw or the hole has no size.
        radius = (bounds.right - bounds.left) / 2 + margin;
        radius *= scale;

        canvas.drawRect(0, 0, canvasWidth, canvasHeight, backgroundPaint);
        canvas.drawCircle(xCenter, yCenter, radius, paint);

        // The ring is drawn only at full scale.
        if (scale == 1) {
            canvas.drawArc(new RectF(xCenter - radius - borderWidth / 2,
                    yCenter - radius - borderWidth / 2,
                    xCenter + radius + borderWidth / 2,
                    yCenter + radius + borderWidth / 2),
                    0f, 360f, false, borderPaint);
        }
    }

    @Override
    public void setScale(float scale) {
        this.scale = scale;
    }
}
