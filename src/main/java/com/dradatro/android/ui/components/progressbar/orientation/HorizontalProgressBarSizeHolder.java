/*
 * Lays out a horizontal bar with round caps. updateSize derives thickness, radius, trackLength and
 * the start and end points from the view size. Each getter copies into a reusable PointF field, so
 * the next call to the same getter overwrites an earlier result. createTrackBitmap and
 * createSegmentShader build a one-pixel-high color strip for a BitmapShader.
 */
package com.dradatro.android.ui.components.progressbar.orientation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;

/**
 * Adjust progressbar for horizontal orientation
 */
public class HorizontalProgressBarSizeHolder extends OrientationSizeHolder {

    @Override
    public PointF getEndPoint() {
        endCopy.set(endPoint.x, endPoint.y);
        return endCopy;
    }

    @Override
    public PointF getPointAtX(float progress) {
        positionScratch.set(progress, startPoint.y);
        return positionScratch;
    }

    @Override
    public Bitmap createTrackBitmap() {
        return Bitmap.createBitmap(trackLength, 1, Bitmap.Config.RGB_565);
    }

    @Override
    public PointF getEndPointAtX(float xPos) {
        // startScratch holds the x last stored by getStartPoint. When xPos equals it and is
        // positive, the end is nudged by 0.000001 so the two points do not share an x.
        if (startScratch.x == xPos && xPos > 0) {
            endScratch.set(xPos + 0.000001f, endPoint.y);
        } else {
            endScratch.set(xPos, endPoint.y);
        }

        return endScratch;
    }

    @Override
    public float scaleValue(float progress) {
        // For example, height 20 and width 200 give radius 10 and trackLength 180. Progress 0 then
        // gives max(0, 10) = 10, and progress 1 gives 190, which is endPoint.x.
        return Math.max(super.scaleValue(progress), radius);
    }

    @Override
    public PointF getStartPoint() {
        startScratch.set(startPoint.x, startPoint.y);
        return startScratch;
    }

    @Override
    public PointF getStartPointAtX(float progress) {
        // endPoint.y equals startPoint.y (both are radius), so the point lies on the track's
        // centre line.
        endAtCopy.set(progress, endPoint.y);
        return endAtCopy;
    }

    @Override
    public PointF getPosition() {
        // This returns whatever getStartPoint last stored, so it reads stale values unless
        // getStartPoint has run since the last updateSize.
        startCopy.set(startScratch.x, startScratch.y);
        return startCopy;
    }

    @Override
    public BitmapShader createSegmentShader(Canvas canvas, Paint paint, Bitmap bitmap, int[] colors, float[] positions) {
        int position;
        float lastPos = 0;
        // colors and positions are read in parallel by index, so colors needs at least as many
        // entries as positions.
        for (position = 0; position < positions.length; position++) {
            paint.setColor(colors[position]);
            // Stops are scaled by trackLength, so 180 * 0.5 = 90, matching the trackLength-wide
            // bitmap.
            float pos = trackLength * positions[position];
            // Each band runs from the previous stop to this one, and the first band starts at x =
            // 0.
            canvas.drawLine(lastPos, 0.0f, pos, 0.0f, paint);
            lastPos = pos;
        }
        // CLAMP repeats the edge pixels, so the one-pixel-high strip fills the whole thickness of
        // the stroke.
        return new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    @Override
    public void updateSize(int width, int height) {
        // For example, width 200 and height 20 give radius 10 and trackLength 180. The start point
        // is (10, 10) and the end point is (190, 10).
        thickness = height;
        radius = height / 2;
        trackLength = (width - radius) - radius;
        startPoint = new PointF((float)radius, (float)radius);
        endPoint = new PointF((float)(radius + trackLength), (float)radius);
    }
}
