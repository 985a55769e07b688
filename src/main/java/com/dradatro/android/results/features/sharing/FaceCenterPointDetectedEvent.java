package com.dradatro.android.results.features.sharing;

import android.graphics.PointF;

/**
 * Has no fields, so an instance signals only that the event happened.
 */
public class FaceCenterPointDetectedEvent {

    public FaceCenterPointDetectedEvent(PointF pointF) {
    }
}
