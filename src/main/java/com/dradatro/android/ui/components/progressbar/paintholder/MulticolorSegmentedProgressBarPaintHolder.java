/*
 * Paints the track with hard-edged color bands. updateShader renders the palette into a one-pixel
 * strip sized by the orientation holder and sets it as a BitmapShader on the paint. Each position
 * marks where its band ends, so the strip is redrawn only when updateShader is called after a size
 * or color change.
 */
package com.dradatro.android.ui.components.progressbar.paintholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dradatro.android.ui.components.progressbar.orientation.OrientationSizeHolder;

/**
 * Shader with solid colors for each segment.
 */
public class MulticolorSegmentedProgressBarPaintHolder extends MultiColorPaintHolder {

    public Bitmap segmentBitmap;

    protected MulticolorSegmentedProgressBarPaintHolder() {
        super(null, null);
    }

    public MulticolorSegmentedProgressBarPaintHolder(Context context, OrientationSizeHolder sizeHolder) {
        super(context, sizeHolder);
    }

    @Override
    public void updateShader() {
        // The old bitmap is recycled before the new one is made. The paint's shader is replaced a
        // few lines later, so nothing should draw in between.
        if (segmentBitmap != null) {
            segmentBitmap.recycle();
        }
        // trackLength must be positive, so updateSize must already have run. Bitmap.createBitmap
        // throws for a zero or negative dimension.
        segmentBitmap = sizeHolder.createTrackBitmap();
        Canvas bitmapCanvas = new Canvas(segmentBitmap);
        Paint segmentPaint = new Paint();
        segmentPaint.setStyle(Paint.Style.FILL);
        BitmapShader bmpShader = sizeHolder.createSegmentShader(bitmapCanvas, segmentPaint, segmentBitmap, colors, positions);
        paint.setShader(bmpShader);
    }

    @Override
    public void setProgressColor(float progress) {
        // No-op in segmented seekbar.
    }

    @Override
    public void setRange(float start, float end) {
        // No-op in segmented seekbar.
    }

    @Override
    public void setColor2(int color) {
        // No-op in segmented seekbar.
    }

    @Override
    public void allocatePositions(int size) {
        if (size == 0) {
            throw new IllegalArgumentException("Size has to be bigger than 0");
        }

        if (size == 1) {
            this.positions = new float[1];
            // A single color gets one band that covers the whole track.
            this.positions[0] = 1.0f;
        } else {
            this.positions = new float[size];
            // Three colors give end stops 1/3, 2/3 and 1. These match createSegmentShader, which
            // draws each band from the previous stop to this one.
            float interval = 1.0f / size;

            for (int i = 1; i < size + 1; ++i) {
                this.positions[i - 1] = i * interval;
            }
        }
    }
}
