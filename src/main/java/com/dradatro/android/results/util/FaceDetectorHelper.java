/*
 * Wraps a Google Play services vision FaceDetector, built for the given activity with tracking
 * turned off, and declares a listener for reporting a detected face's center point.
 */
package com.dradatro.android.results.util;

import android.graphics.PointF;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.vision.face.FaceDetector;

public class FaceDetectorHelper
{
    public FaceDetector faceDetector;
    
    public FaceDetectorHelper(final FragmentActivity fragmentActivity) {
        this.faceDetector = new FaceDetector.Builder(fragmentActivity).setTrackingEnabled(false).build();
    }
    
    public interface OnFaceCenterPointDetectorListener
    {
        void onFaceCenterPointDetected(final PointF centerPoint);
    }
}
