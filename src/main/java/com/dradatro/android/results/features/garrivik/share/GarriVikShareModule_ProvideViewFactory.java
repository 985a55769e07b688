/*
 * Gives out the view stored in a GarriVikShareModule as the share view binding.
 */
package com.dradatro.android.results.features.garrivik.share;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarriVikShareModule_ProvideViewFactory implements Factory<GarriVikShareContract.View> {
    private final GarriVikShareModule module;

    private GarriVikShareModule_ProvideViewFactory(GarriVikShareModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final GarriVikShareContract.View get() {
        // provideView returns the module's field, so a module built with a null view makes every
        // get throw NullPointerException.
        return Preconditions.checkNotNull(
                module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GarriVikShareContract.View> create(GarriVikShareModule module) {
        return new GarriVikShareModule_ProvideViewFactory(module);
    }
}
