package com.dradatro.android.results.features.garrivik;

import com.dradatro.android.results.features.garrivik.gallery.GarriVikGalleryFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android subcomponent that injects the members of GarriVikGalleryFragment, built
 * through its Factory.
 */
public interface GarriVikModuleBuilder_GarriVikGalleryFragment$GarriVikGalleryFragmentSubcomponent extends AndroidInjector<GarriVikGalleryFragment> {

    public interface Factory extends AndroidInjector.Factory<GarriVikGalleryFragment> {
    }
}
