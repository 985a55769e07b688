package com.dradatro.android.results.features.sharing;

import android.graphics.PointF;

/**
 * The centre of the face found in the sharing image (the point ResultsSharingFragment scrolls to).
 */
public class FaceCenterPointDetectedEvent {
    public final PointF centerPoint;

    public FaceCenterPointDetectedEvent(PointF pointF) {
        this.centerPoint = pointF;
    }
}
