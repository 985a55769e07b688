/*
 * Places the progress indicator for a horizontal bar. setSize keeps the width as the length along
 * the bar. updatePositions moves position.x with progress and puts position.y at -offset, or at
 * offset + width when gravity is 3. It then writes anchor, topPoint and bottomPoint in place.
 */
package com.dradatro.android.ui.components.progressbar.indicator;

import android.graphics.PointF;

public class HorizontalIndicatorSizeHolder extends IndicatorOrientationSizeHolder {

    @Override // com.dradatro.android.ui.components.progressbar.indicator.IndicatorOrientationSizeHolder
    public void setSize(int width, int height) {
        this.size = width;
    }

    @Override // com.dradatro.android.ui.components.progressbar.indicator.IndicatorOrientationSizeHolder
    public void updatePositions(float progress) {
        // For example, progress 0.5 with size 200 gives x = 100.
        float y = progress * ((float) this.size);
        int indicatorHeight = -this.offset;
        // With the default gravity, offset 4 and width 10 give position.y = -4 and a base at y =
        // -14. With gravity 3 they give 14 and 24.
        int indicatorTopOffset = indicatorHeight - this.width;
        if (this.gravity == 3) {
            indicatorHeight = this.offset + this.width;
            indicatorTopOffset = indicatorHeight + this.width;
        }
        this.position = new PointF(y, (float) indicatorHeight);
        this.anchor.set(this.position.x, this.position.y);
        // width / 2 is integer division, so width 11 puts the points 5 pixels either side of x.
        this.topPoint.set(this.position.x + ((float) (this.width / 2)), (float) indicatorTopOffset);
        this.bottomPoint.set(this.position.x - ((float) (this.width / 2)), (float) indicatorTopOffset);
    }
}
