package com.dradatro.android.ui.components.progressbar.circular;

import android.content.Context;
import android.graphics.Canvas;

/**
 * The progress ring of RtButton and CircularProgressView: the spinning ring of
 * ui.drawable.CircularProgressDrawable (ring weight in px), which also shows a fixed progress
 * (setProgress, 0..1 of the circle from the top) while it does not spin. The views keep their
 * mode here (0 stopped, 1 spinning).
 */
public class CircularProgressDrawable extends com.dradatro.android.ui.drawable.CircularProgressDrawable {

    public int mode;

    private float progress;

    public CircularProgressDrawable(Context context, int color, int ringWeight, float density) {
        super(color, ringWeight, density);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (isRunning()) {
            super.draw(canvas);
        } else if (progress > 0f) {
            canvas.drawArc(arcBounds, -90f, Math.min(progress, 1f) * 360f, false, paint);
        }
    }
}
