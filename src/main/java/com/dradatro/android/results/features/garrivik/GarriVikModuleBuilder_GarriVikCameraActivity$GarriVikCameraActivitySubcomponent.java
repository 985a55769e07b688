package com.dradatro.android.results.features.garrivik;

import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraActivity;

import dagger.android.AndroidInjector;

/**
 * Dagger Android subcomponent injecting GarriVikCameraActivity members, created through the
 * nested Factory.
 */
public interface GarriVikModuleBuilder_GarriVikCameraActivity$GarriVikCameraActivitySubcomponent extends AndroidInjector<GarriVikCameraActivity> {

    public interface Factory extends AndroidInjector.Factory<GarriVikCameraActivity> {
    }
}
