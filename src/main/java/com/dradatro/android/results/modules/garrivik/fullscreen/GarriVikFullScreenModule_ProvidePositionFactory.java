/*
 * Dagger factory that returns the module's start position. The int is boxed to an Integer, so the
 * not-null check in get can never fail.
 */
package com.dradatro.android.results.modules.garrivik.fullscreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarriVikFullScreenModule_ProvidePositionFactory implements Factory {
    private final GarriVikFullScreenModule module;

    private GarriVikFullScreenModule_ProvidePositionFactory(GarriVikFullScreenModule module) {
        // Runs only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    public static GarriVikFullScreenModule_ProvidePositionFactory create(GarriVikFullScreenModule module) {
        return new GarriVikFullScreenModule_ProvidePositionFactory(module);
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(this.module.position, "Cannot return null from a non-@Nullable @Provides method");
    }

}
