/*
 * Draws a filled play/pause icon whose shape is set by a progress value from 0 to 1 and animated
 * between the two states. onBoundsChange turns the bounds into bar sizes, and draw reads those
 * fields along with progress and playing on each frame. animatePlaying runs an ObjectAnimator
 * through the PROGRESS property, and each step calls setProgress, which invalidates the drawable
 * so that draw runs again. The playing flag flips only when the animation ends, so during a run
 * draw still sees the old state.
 */
package com.dradatro.android.common.ui.drawable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Property;

/**
 * A Play and pause icon that animates between the two shapes
 */
public class PlayPauseDrawable extends Drawable {

    public final Path playPath = new Path();
    public final Path pausePath = new Path();
    public final Paint paint = new Paint();
    public final RectF bounds = new RectF();
    public float segmentWidth;
    public float barHeight;
    public float startX;
    public float width;
    public float height;
    public boolean playing = true;
    /**
     * Initialized from playing, which is true at this point, so progress starts at 1.
     */
    public float progress = playing ? 1 : 0;

    /**
     * A simple linear interpolation between min and max based on a value
     *
     * @param min   The minimum
     * @param max   The maximum
     * @param value The value to base the interpolation on
     * @return the interpolation value
     */
    public static float interpolate(float min, float max, float value) {
        // For example, min 2, max 6 and value 0.25 give 2 + 4 * 0.25 = 3. Values outside 0..1
        // extrapolate past the ends.
        return min + ((max - min) * value);
    }

    public PlayPauseDrawable() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(-1);
    }

    /**
     * Lets ObjectAnimator read and write the private progress accessors through a Property instead
     * of by reflection.
     */
    public static final Property<PlayPauseDrawable, Float> PROGRESS = new Property<PlayPauseDrawable, Float>(Float.class, "progress") {

        @Override
        public Float get(PlayPauseDrawable object) {
            return object.getProgress();
        }

        @Override
        public void set(PlayPauseDrawable object, Float value) {
            object.setProgress(value);
        }
    };

    private float getProgress() {
        return progress;
    }

    private void setProgress(float progress) {
        this.progress = progress;
        invalidateSelf();
    }

    public void animatePlaying(boolean play) {
        if (playing == play) {
            return;
        }

        // Animates from the current state's end value to the other one, 1 to 0 when playing and 0
        // to 1 otherwise. Calling again during a run with the same target returns early, because
        // playing has not flipped yet.
        ObjectAnimator progress = ObjectAnimator.ofFloat(this, PROGRESS, (playing) ? 1f : 0f, !(playing) ? 1f : 0f);
        progress.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                playing = !playing;
            }
        });
        progress.start();
    }

    @Override
    public void draw(Canvas canvas) {
        playPath.rewind();
        pausePath.rewind();
        // The local width below is the bar width; this.width and this.height are the bounds size
        // set in onBoundsChange.
        final float firstBarStartX = interpolate(startX, -1, progress);
        final float width = interpolate(segmentWidth, barHeight / 1.6f, progress);

        final float pauseFirstSegStartX = interpolate(0, width, progress);

        final float pauseSecondSegEndX = firstBarStartX + 2 * width;
        final float pauseSecondSegStartX = firstBarStartX + width;
        final float pauseFirstSegEndX = interpolate(pauseSecondSegEndX, pauseSecondSegStartX,
                progress);

        // With 100x100 bounds, segmentWidth is 25, startX is 12.5 and barHeight is 80. At progress
        // 0 this path is a bar from x 0 to 25 and pausePath a bar from 37.5 to 62.5. Both are
        // drawn upward from y 0 to -80.
        playPath.moveTo(0, 0);
        playPath.lineTo(pauseFirstSegStartX, -barHeight);
        playPath.lineTo(width, -barHeight);
        playPath.lineTo(width, 0);
        playPath.close();

        pausePath.moveTo(pauseSecondSegStartX, 0);
        pausePath.lineTo(pauseSecondSegStartX, -barHeight);
        pausePath.lineTo(pauseFirstSegEndX, -barHeight);
        pausePath.lineTo(pauseSecondSegEndX, 0);
        pausePath.close();

        canvas.save();

        final float offsetX = interpolate(0, barHeight / 8f, progress);
        canvas.translate(offsetX, 0);

        // The angle moves 0 to 90 while going from not playing to playing, and 90 to 180 the other
        // way, so each toggle turns the icon a further quarter turn in the same direction.
        final float rotateProgress = playing ? 1 - progress : progress;
        final float startAngle = playing ? 90 : 0;
        final float rotateVal = interpolate(startAngle, startAngle + 90, rotateProgress);
        canvas.rotate(rotateVal, this.width / 2f, this.height / 2f);

        float translateX = this.width / 2f - pauseSecondSegEndX / 2f;
        // The paths extend into negative y, so this shift centers the shape vertically. The x
        // shift centers it on half of its right edge.
        float translateY = this.height / 2f + barHeight / 2f;
        canvas.translate(translateX, translateY);
        canvas.drawPath(playPath, paint);
        canvas.drawPath(pausePath, paint);

        canvas.restore();

    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the paint can carry alpha and the area around the shape
        // is left undrawn.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        this.bounds.set(bounds);
        this.width = this.bounds.width();
        this.height = this.bounds.height();

        // Until the bounds are set these fields stay 0, so draw produces an empty shape.
        final float size = this.width / 4f;
        this.segmentWidth = size;
        this.startX = size / 2f;
        this.barHeight = this.height * 0.8f;
    }

}
