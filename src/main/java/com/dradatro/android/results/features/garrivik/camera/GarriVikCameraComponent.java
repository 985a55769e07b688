/*
 * Declares the injection entry point that fills a GarriVikCameraActivity's injected members.
 */
package com.dradatro.android.results.features.garrivik.camera;

public interface GarriVikCameraComponent {
    void inject(GarriVikCameraActivity garriVikCameraActivity);
}
