/*
 * Dagger factory that hands out the View held by a GarriVikCameraModule instance; unlike the other
 * two bindings, this one calls an instance method, so the module object is required.
 */
package com.dradatro.android.results.modules.garrivik.camera;

import dagger.internal.Factory;

public final class GarriVikCameraModule_ProvideViewFactory implements Factory<GarriVikCameraContract.View> {
    private final GarriVikCameraModule module;

    private GarriVikCameraModule_ProvideViewFactory(GarriVikCameraModule module) {
        assert module != null;
        this.module = module;
    }

    public final GarriVikCameraContract.View get() {
        // Returns the same activity on every call, since the module stores a single View
        // reference; if that reference is null, the check below throws.
        GarriVikCameraContract.View provided = this.module.provideView();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static GarriVikCameraModule_ProvideViewFactory create(GarriVikCameraModule module) {
        return new GarriVikCameraModule_ProvideViewFactory(module);
    }
}
