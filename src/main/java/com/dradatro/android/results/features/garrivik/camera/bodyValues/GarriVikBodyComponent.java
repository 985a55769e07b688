/*
 * Injection entry point that fills a body weight and fat view's members.
 */
package com.dradatro.android.results.features.garrivik.camera.bodyValues;

public interface GarriVikBodyComponent {
    void inject(BodyWeightFatView bodyWeightFatView);
}
