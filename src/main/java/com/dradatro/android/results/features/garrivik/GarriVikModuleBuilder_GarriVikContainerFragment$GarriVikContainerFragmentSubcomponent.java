package com.dradatro.android.results.features.garrivik;

import com.dradatro.android.results.features.garrivik.container.GarriVikContainerFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android subcomponent that injects the members of GarriVikContainerFragment, built
 * through its Factory.
 */
public interface GarriVikModuleBuilder_GarriVikContainerFragment$GarriVikContainerFragmentSubcomponent extends AndroidInjector<GarriVikContainerFragment> {

    public interface Factory extends AndroidInjector.Factory<GarriVikContainerFragment> {
    }
}
