/*
 * Declares the injection entry point that fills a GarriVikContainerFragment's injected members.
 */
package com.dradatro.android.results.features.garrivik.container;

public interface GarriVikContainerComponent {
    void inject(GarriVikContainerFragment garriVikContainerFragment);
}
