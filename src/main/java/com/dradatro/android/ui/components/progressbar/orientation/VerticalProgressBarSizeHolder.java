/*
 * Lays out a vertical bar that fills from the bottom. startPoint is the centre of the lower cap
 * and endPoint the centre of the upper cap. Distances along the bar become y values counted upward
 * from startPoint.y + radius, and they are clamped so they never fall below startPoint.y. The
 * track bitmap is one pixel wide and trackLength tall.
 */
package com.dradatro.android.ui.components.progressbar.orientation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;

/**
 * Adjust progressbar for vertical orientation
 */
public class VerticalProgressBarSizeHolder extends OrientationSizeHolder {

    @Override
    public PointF getEndPoint() {
        endCopy.set(endPoint.x, endPoint.y);
        return endCopy;
    }

    @Override
    public PointF getPointAtX(float progress) {
        // Width 20 and height 200 give startPoint (10, 190) and radius 10. A value of 95 gives
        // min(200 - 95, 190) = 105. A value of 5 gives min(195, 190) = 190.
        float newY = Math.min((startPoint.y + ((float) radius)) - progress, startPoint.y);
        positionScratch.set(startPoint.x, newY);
        return positionScratch;
    }

    @Override
    public Bitmap createTrackBitmap() {
        return Bitmap.createBitmap(1, trackLength, Bitmap.Config.RGB_565);
    }

    @Override
    public PointF getEndPointAtX(float position) {
        // This maps the same way as getPointAtX, but takes x from endPoint.x, which also equals
        // radius.
        float newY = Math.min((startPoint.y + ((float) radius)) - position, startPoint.y);
        endScratch.set(endPoint.x, newY);
        return endScratch;
    }

    @Override
    public PointF getStartPoint() {
        startScratch.set(startPoint.x, startPoint.y);
        return startScratch;
    }

    @Override
    public PointF getStartPointAtX(float progress) {
        // Unlike the other position getters, the argument is used as the y value directly, with no
        // conversion from the bottom.
        endAtCopy.set(endPoint.x, progress);
        return endAtCopy;
    }

    @Override
    public PointF getPosition() {
        // This returns whatever getStartPoint last stored, so it depends on that call having run
        // since the last updateSize.
        startCopy.set(startScratch.x, startScratch.y);
        return startCopy;
    }

    @Override
    public BitmapShader createSegmentShader(Canvas canvas, Paint paint, Bitmap bitmap, int[] colors, float[] positions) {
        int index;
        // Segments are drawn from the bottom upward. A stop p ends at trackLength * (1 - p), so
        // 180 * 0.5 = 90, inside the trackLength-tall bitmap.
        float lastY = this.startPoint.y;
        for (index = 0; index < positions.length; index++) {
            paint.setColor(colors[index]);
            // For example, stops {1/3, 2/3, 1} with trackLength 180 end their bands at y = 120, 60
            // and 0.
            float newY = this.trackLength - (this.trackLength * positions[index]);
            canvas.drawLine(0.0f, lastY, 0.0f, newY, paint);
            lastY = newY;
        }
        return new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    @Override
    public void updateSize(int width, int height) {
        // Width 20 and height 200 give radius 10 and trackLength 180. The start point is (10, 190)
        // at the bottom and the end point is (10, 10) at the top.
        this.thickness = (float) width;
        this.radius = width / 2;
        this.trackLength = (height - this.radius) - this.radius;
        this.startPoint = new PointF((float) this.radius, (float) (this.radius + this.trackLength));
        this.endPoint = new PointF((float) this.radius, (float) this.radius);
    }
}
