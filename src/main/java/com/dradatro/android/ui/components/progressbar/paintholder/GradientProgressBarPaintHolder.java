/*
 * Paints the track with a LinearGradient that runs through the palette from sizeHolder.startPoint
 * to endPoint. The gradient copies the point values when it is created. updateShader must
 * therefore run again after updateSize or setColors. The progress, range and single-color setters
 * do nothing here.
 */
package com.dradatro.android.ui.components.progressbar.paintholder;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.PointF;
import android.graphics.Shader;

import com.dradatro.android.ui.components.progressbar.orientation.OrientationSizeHolder;

/**
 * Use a linear gradient as a color for the track.
 */
public class GradientProgressBarPaintHolder extends MultiColorPaintHolder {

    protected GradientProgressBarPaintHolder() {
        super(null, null);
    }

    public GradientProgressBarPaintHolder(Context context, OrientationSizeHolder sizeHolder) {
        super(context, sizeHolder);
    }

    @Override
    public void updateShader() {
        PointF startPoint = sizeHolder.startPoint;
        PointF endPoint = sizeHolder.endPoint;
        // MIRROR reflects the gradient beyond either end point instead of holding the edge colors.
        LinearGradient gradient = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.MIRROR);
        paint.setShader(gradient);
    }

    @Override
    public void setProgressColor(float progress) {
        // No-op in gradient seekbar.
    }

    @Override
    public void setRange(float start, float end) {
        // No-op in gradient seekbar.
    }

    @Override
    public void setColor2(int color) {
        // No-op in gradient seekbar.
    }

    @Override
    public void allocatePositions(int size) {
        if (size < 2) {
            throw new IllegalArgumentException("needs >= 2 number of colors, otherwise call setColor(int color)");
        }
        // Stops run evenly from 0 to 1 inclusive, so three colors give 0, 0.5 and 1. This runs
        // inside the MultiColorPaintHolder constructor.
        positions = new float[size];
        positions[0] = 0.0f;
        positions[positions.length - 1] = 1.0f;
        float interval = 1f / (size - 1);
        for (int i = 1; i < size - 1; ++i) {
            positions[i] = i * interval;
        }
    }
}
