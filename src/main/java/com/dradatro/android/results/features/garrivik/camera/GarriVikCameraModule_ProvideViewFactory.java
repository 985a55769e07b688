/*
 * Supplies the camera feature's View through Dagger from the module's provideView method, which
 * takes no dependencies. Because create takes only the module, every get() reads from that one
 * module instance.
 */
package com.dradatro.android.results.features.garrivik.camera;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarriVikCameraModule_ProvideViewFactory implements Factory {
    private final GarriVikCameraModule module;

    private GarriVikCameraModule_ProvideViewFactory(GarriVikCameraModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final Object get() {
        // A null view from the module fails here with the message and never reaches the injected
        // class.
        return (GarriVikCameraContract.View) Preconditions.checkNotNull(this.module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GarriVikCameraContract.View> create(GarriVikCameraModule module) {
        return new GarriVikCameraModule_ProvideViewFactory(module);
    }
}
