/*
 * Finds faces in a bitmap with a vision FaceDetector built once per helper, and passes the centre
 * of one face to the listener on the calling thread before detectFaceCenterPoint returns.
 */
package com.dradatro.android.results.features.sharing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class FaceDetectorHelper {
    public FaceDetector faceDetector;

    public interface OnFaceCenterPointDetectorListener {
        void onFaceCenterPointDetected(PointF pointF);
    }

    public FaceDetectorHelper(Context context) {
        // Tracking is off, so each detect call treats its frame on its own.
        this.faceDetector = new FaceDetector.Builder(context).setTrackingEnabled(false).build();
    }

    /**
     * Reports the centre of the first face found in the bitmap, or null when there is none.
     */
    public void detectFaceCenterPoint(Bitmap bitmap, OnFaceCenterPointDetectorListener listener) {
        SparseArray<Face> faces = faceDetector.detect(new Frame.Builder().setBitmap(bitmap).build());
        PointF centerPoint = null;
        if (faces.size() > 0) {
            // When several faces are found, only the one at index 0 is used.
            Face face = faces.valueAt(0);
            // The centre is the top-left position plus half the float width and height. For
            // example, position (100, 40) with size 200 by 300 gives (200, 190).
            centerPoint = new PointF(face.getPosition().x + face.getWidth() / 2, face.getPosition().y + face.getHeight() / 2);
        }
        listener.onFaceCenterPointDetected(centerPoint);
    }
}
