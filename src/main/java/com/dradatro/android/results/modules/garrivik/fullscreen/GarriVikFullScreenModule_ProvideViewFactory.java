/*
 * Dagger factory that returns the view held by the module, which is the activity passed to the
 * module's constructor; a null view fails the check in get.
 */
package com.dradatro.android.results.modules.garrivik.fullscreen;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarriVikFullScreenModule_ProvideViewFactory implements Factory {
    private final GarriVikFullScreenModule module;

    private GarriVikFullScreenModule_ProvideViewFactory(GarriVikFullScreenModule module) {
        assert module != null;
        this.module = module;
    }

    public static GarriVikFullScreenModule_ProvideViewFactory create(GarriVikFullScreenModule module) {
        return new GarriVikFullScreenModule_ProvideViewFactory(module);
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(this.module.view, "Cannot return null from a non-@Nullable @Provides method");
    }

}
