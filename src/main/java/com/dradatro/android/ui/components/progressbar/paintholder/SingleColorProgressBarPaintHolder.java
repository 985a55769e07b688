/*
 * Paints with one flat color and no shader. setColor2 sets the color directly. setColors uses only
 * the first entry of colors and ignores positions. The range and progress calls have no effect.
 */
package com.dradatro.android.ui.components.progressbar.paintholder;

import android.content.Context;

import com.dradatro.android.ui.components.progressbar.orientation.OrientationSizeHolder;

public class SingleColorProgressBarPaintHolder extends PaintHolder {

    protected SingleColorProgressBarPaintHolder() {
        super(null, null);
    }

    public SingleColorProgressBarPaintHolder(Context context, OrientationSizeHolder sizeHolder) {
        super(context, sizeHolder);
    }

    @Override
    public void updateShader() {

    }

    @Override
    public void setProgressColor(float progress) {
        // No-op in single-colored seekbar.
    }

    @Override
    public void setRange(float start, float end) {
        // No-op in single-colored seekbar.
    }

    @Override
    public void setColor2(int color) {
        paint.setColor(color);
    }

    @Override
    public void setColors(int[] colors, float[] positions) {
        // An empty colors array throws ArrayIndexOutOfBoundsException here, and the positions
        // array is never read.
        paint.setColor(colors[0]);
    }
}
