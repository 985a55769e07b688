/*
 * Declares the gallery fragment as this injection component's target.
 */
package com.dradatro.android.results.modules.garrivik.gallery;

public interface GarriVikGalleryComponent {
    void inject(GarriVikGalleryFragment garriVikGalleryFragment);
}
