package com.dradatro.android.ui.components.progressbar.paintholder;

import android.content.Context;
import android.graphics.Paint;

import com.dradatro.android.ui.components.progressbar.orientation.OrientationSizeHolder;

/**
 * Owns the Paint used for the track. Subclasses decide whether its color comes from a shader, from
 * the progress, or from a single value.
 */
public abstract class PaintHolder {

    public final Context context;
    public final OrientationSizeHolder sizeHolder;
    public final Paint paint;

    public PaintHolder(Context context, OrientationSizeHolder sizeHolder) {
        this.context = context;
        this.sizeHolder = sizeHolder;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.BUTT);
        // The stroke width is taken from thickness once, here. Later updateSize calls don't change
        // it, and an unsized holder gives width 0, which Paint draws as a hairline.
        this.paint.setStrokeWidth(sizeHolder.thickness);
    }

    /**
     * Recreates the {@link #paint}'s shader if the implementation uses one.
     */
    public abstract void updateShader();

    /**
     * Updates the paint color for the given progress.
     * @param progress the current progress
     */
    public abstract void setProgressColor(float progress);

    /**
     * Sets the start and end position as a range.
     * @param start the start position
     * @param end the end position
     */
    public abstract void setRange(float start, float end);

    /**
     * Sets a single color.
     * @param color the color to use
     */
    public abstract void setColor2(int color);

    /**
     * Sets the colors and their positions.
     * @param colors the colors
     * @param positions the positions of the colors
     */
    public abstract void setColors(int[] colors, float[] positions);
}
