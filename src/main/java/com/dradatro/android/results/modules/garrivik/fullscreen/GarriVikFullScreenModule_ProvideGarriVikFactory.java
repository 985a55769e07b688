/*
 * Dagger factory that returns the module's picture list on each get call, the same list object
 * every time. It throws through Preconditions.checkNotNull when the module holds null.
 */
package com.dradatro.android.results.modules.garrivik.fullscreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarriVikFullScreenModule_ProvideGarriVikFactory implements Factory {
    private final GarriVikFullScreenModule module;

    private GarriVikFullScreenModule_ProvideGarriVikFactory(GarriVikFullScreenModule module) {
        // Runs only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    public static GarriVikFullScreenModule_ProvideGarriVikFactory create(GarriVikFullScreenModule module) {
        return new GarriVikFullScreenModule_ProvideGarriVikFactory(module);
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(this.module.garriVik, "Cannot return null from a non-@Nullable @Provides method");
    }

}
