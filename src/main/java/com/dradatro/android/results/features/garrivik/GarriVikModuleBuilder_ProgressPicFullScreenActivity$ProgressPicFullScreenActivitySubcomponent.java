/*
 * Dagger Android subcomponent that injects the members of ProgressPicFullScreenActivity, built
 * through the nested Factory.
 */
package com.dradatro.android.results.features.garrivik;

import com.dradatro.android.results.features.garrivik.fullscreen.ProgressPicFullScreenActivity;

import dagger.android.AndroidInjector;

public interface GarriVikModuleBuilder_ProgressPicFullScreenActivity$ProgressPicFullScreenActivitySubcomponent extends AndroidInjector<ProgressPicFullScreenActivity> {

    public interface Factory extends AndroidInjector.Factory<ProgressPicFullScreenActivity> {
    }
}
