/*
 * Places the progress indicator for a vertical bar. setSize keeps the height as the length along
 * the bar. updatePositions moves position.y with progress and puts position.x at -offset, or at
 * offset + width when gravity is 1. It then writes anchor, topPoint and bottomPoint in place.
 */
package com.dradatro.android.ui.components.progressbar.indicator;

import android.graphics.PointF;

public class VerticalIndicatorSizeHolder extends IndicatorOrientationSizeHolder {

    @Override // com.dradatro.android.ui.components.progressbar.indicator.IndicatorOrientationSizeHolder
    public void setSize(int width, int height) {
        this.size = height;
    }

    @Override // com.dradatro.android.ui.components.progressbar.indicator.IndicatorOrientationSizeHolder
    public void updatePositions(float progress) {
        // Despite its name, x here is the coordinate along the height and becomes position.y. For
        // example, progress 0.25 with size 400 gives 100.
        float x = progress * ((float) this.size);
        int indicatorHeight = -this.offset;
        int indicatorLeftOffset = indicatorHeight - this.width;
        if (this.gravity == 1) {
            indicatorHeight = this.offset + this.width;
            indicatorLeftOffset = indicatorHeight + this.width;
        }
        this.position = new PointF((float) indicatorHeight, x);
        this.anchor.set(this.position.x, this.position.y);
        // Both base points share the base x and sit width / 2 above and below position.y, using
        // integer division.
        this.topPoint.set((float) indicatorLeftOffset, this.position.y + ((float) (this.width / 2)));
        this.bottomPoint.set((float) indicatorLeftOffset, this.position.y - ((float) (this.width / 2)));
    }
}
