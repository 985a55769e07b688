package com.dradatro.android.results.features.garrivik;

import com.dradatro.android.results.features.garrivik.share.GarriVikShareDialogFragment;

import dagger.android.AndroidInjector;

/**
 * Dagger Android subcomponent that injects the members of GarriVikShareDialogFragment, built
 * through its Factory.
 */
public interface GarriVikModuleBuilder_GarriVikShareDialogFragment$GarriVikShareDialogFragmentSubcomponent extends AndroidInjector<GarriVikShareDialogFragment> {

    public interface Factory extends AndroidInjector.Factory<GarriVikShareDialogFragment> {
    }
}
