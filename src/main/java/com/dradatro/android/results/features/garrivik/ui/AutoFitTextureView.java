/*
 * Sizes a TextureView to a width:height ratio set by the caller, then multiplies both sides by a
 * scale factor. Until setAspectRatio is given non-zero sides, the view takes the size its parent
 * offers.
 */
package com.dradatro.android.results.features.garrivik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {
    public float ratioHeight;
    public float ratioWidth;
    public float scaleFactor;

    public AutoFitTextureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    /**
     * Sets the ratio the view measures to (width:height) and the factor both sides are scaled by.
     */
    public void setAspectRatio(int width, int height, float scaleFactor) {
        this.ratioWidth = (float) width;
        this.ratioHeight = (float) height;
        this.scaleFactor = scaleFactor;
        // Makes onMeasure run again with the new ratio and factor.
        requestLayout();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // A zero side means no ratio is set yet, and dividing by it would give infinity or NaN, so
        // the offered size is used unchanged.
        if (0.0f == this.ratioWidth || 0.0f == this.ratioHeight) {
            setMeasuredDimension(width, height);
            return;
        }
        // Width is the limiting side here. For example, ratio 3:4 with width 600 and height 1000
        // gives 600 < 750, so the size becomes 600 x 800 at scale 1.
        if (((float) width) < (((float) height) * this.ratioWidth) / this.ratioHeight) {
            setMeasuredDimension((int) (((float) width) * this.scaleFactor),
                    (int) (((((float) width) * this.ratioHeight) * this.scaleFactor) / this.ratioWidth));
        } else {
            // Otherwise height limits, and the width is derived from it.
            setMeasuredDimension(
                    (int) (((this.ratioWidth * ((float) height)) * this.scaleFactor) / this.ratioHeight),
                    (int) (((float) height) * this.scaleFactor));
        }
    }
}
