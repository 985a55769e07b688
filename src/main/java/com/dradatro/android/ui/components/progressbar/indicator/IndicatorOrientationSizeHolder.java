/*
 * Shared state for placing an indicator along a bar. Callers set gravity, offset and width, and
 * setSize picks the length along the bar. updatePositions then fills position, anchor, topPoint
 * and bottomPoint, where the last three are rewritten in place and position is replaced.
 */
package com.dradatro.android.ui.components.progressbar.indicator;

import android.graphics.PointF;

public abstract class IndicatorOrientationSizeHolder {

    public int gravity;

    public int offset;

    public final PointF anchor = new PointF();
    public final PointF topPoint = new PointF();
    public final PointF bottomPoint = new PointF();

    public PointF position = new PointF();

    public int size;

    public int width;

    public abstract void setSize(int width, int height);

    public abstract void updatePositions(float progress);
}
