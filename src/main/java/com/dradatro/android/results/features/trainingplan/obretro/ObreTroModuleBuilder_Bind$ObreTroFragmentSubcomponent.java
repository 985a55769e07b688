package com.dradatro.android.results.features.trainingplan.obretro;

import dagger.android.AndroidInjector;

/**
 * Injector that Dagger uses to supply ObreTroFragment's dependencies.
 */
public interface ObreTroModuleBuilder_Bind$ObreTroFragmentSubcomponent extends AndroidInjector<ObreTroFragment> {

    interface Factory extends AndroidInjector.Factory<ObreTroFragment> {
    }
}
