/*
 * Receives camera events: a camera switch and the captured image bytes.
 */
package com.dradatro.android.results.features.garrivik;

public interface CameraEventListener {

    void onCameraSwitched();

    void onImageTaken(byte[] data);
}
