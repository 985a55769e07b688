/*
 * Callback for camera events: a signal that capture started and raw frame bytes.
 */
package com.dradatro.android.results.interfaces;

public interface CameraEventListener {
    void onCaptureStarted();

    void onFrameReceived(byte[] frame);
}
