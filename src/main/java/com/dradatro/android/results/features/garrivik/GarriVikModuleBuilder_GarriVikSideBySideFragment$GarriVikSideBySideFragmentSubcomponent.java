package com.dradatro.android.results.features.garrivik;

import com.dradatro.android.results.features.garrivik.sidebyside.GarriVikSideBySideFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android subcomponent that injects the members of GarriVikSideBySideFragment, built
 * through its Factory.
 */
public interface GarriVikModuleBuilder_GarriVikSideBySideFragment$GarriVikSideBySideFragmentSubcomponent extends AndroidInjector<GarriVikSideBySideFragment> {

    public interface Factory extends AndroidInjector.Factory<GarriVikSideBySideFragment> {
    }
}
