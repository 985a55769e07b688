/*
 * Declares a method that fills a BodyWeightFatView's injected members.
 */
package com.dradatro.android.results.modules.garrivik.camera.bodyValues;

public interface GarriVikBodyComponent {

    void inject(BodyWeightFatView component);

}
