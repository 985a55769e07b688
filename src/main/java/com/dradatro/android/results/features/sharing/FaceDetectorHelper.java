package com.dradatro.android.results.features.sharing;

import android.content.Context;
import android.graphics.PointF;

import com.google.android.gms.vision.face.FaceDetector;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class FaceDetectorHelper {
    public FaceDetector faceDetector;

    public interface OnFaceCenterPointDetectorListener {
        void onFaceCenterPointDetected(PointF pointF);
    }

    public FaceDetectorHelper(Context context) {
        // With tracking disabled, each detection stands alone and faces are not followed from
        // frame to frame.
        this.faceDetector = new FaceDetector.Builder(context).setTrackingEnabled(false).build();
    }
}
