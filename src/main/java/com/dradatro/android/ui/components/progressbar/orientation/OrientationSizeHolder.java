/*
 * Orientation-neutral geometry for a bar with round caps. updateSize must run before any getter or
 * shader call, because it sets thickness, radius, trackLength and the start and end points that
 * everything else reads. Getters return shared scratch PointF fields rather than new objects. A
 * caller that keeps a result past the next call must copy it.
 */
package com.dradatro.android.ui.components.progressbar.orientation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/**
 * Base class to allow easy switching between orientation-dependent attributes.
 */
public abstract class OrientationSizeHolder {

    public float thickness;

    /**
     * trackLength is the bar length minus both caps, that is, the length minus 2 * radius.
     */
    public int trackLength;
    public int radius;

    public PointF startPoint = new PointF();
    public PointF endPoint = new PointF();

    /**
     * These scratch points are final and are overwritten by the getters on every call.
     */
    public final PointF startScratch = new PointF();
    public final PointF endScratch = new PointF();
    public final PointF startCopy = new PointF();
    public final PointF endAtCopy = new PointF();
    public final PointF positionScratch = new PointF();
    public final PointF endCopy = new PointF();

    public abstract PointF getEndPoint();

    public abstract PointF getPointAtX(float progress);

    public abstract Bitmap createTrackBitmap();

    public abstract PointF getEndPointAtX(float position);

    public float scaleValue(float progress) {
        // For example, radius 10, trackLength 180 and progress 0.5 give 95.
        return ((float) (this.radius + this.trackLength)) * progress;
    }

    public abstract PointF getStartPoint();

    public abstract PointF getStartPointAtX(float progress);

    public abstract PointF getPosition();

    public abstract BitmapShader createSegmentShader(Canvas canvas, Paint paint, Bitmap bitmap, int[] colors, float[] positions);

    public abstract void updateSize(int width, int height);
}
