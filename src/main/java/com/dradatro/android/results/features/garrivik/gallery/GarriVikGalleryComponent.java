/*
 * Declares the one method that injects dependencies into a GarriVikGalleryFragment.
 */
package com.dradatro.android.results.features.garrivik.gallery;

public interface GarriVikGalleryComponent {
    void inject(GarriVikGalleryFragment garriVikGalleryFragment);
}
