/*
 * Wraps one mutable android.graphics.PointF face center point, supplied through the only
 * constructor.
 */
package com.dradatro.android.results.events;

import android.graphics.PointF;

public class FaceCenterPointDetectedEvent
{
    public PointF faceCenter;

    public FaceCenterPointDetectedEvent(PointF faceCenter)
    {
        this.faceCenter = faceCenter;
    }
}
