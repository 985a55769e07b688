/*
 * Supplies the container View by returning the fragment held in the module's view field.
 */
package com.dradatro.android.results.modules.garrivik.container;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarriVikContainerModule_ProvideViewFactory implements Factory {
    private final GarriVikContainerModule module;

    private GarriVikContainerModule_ProvideViewFactory(GarriVikContainerModule module) {
        assert module != null;
        this.module = module;
    }

    public static GarriVikContainerModule_ProvideViewFactory create(GarriVikContainerModule module) {
        return new GarriVikContainerModule_ProvideViewFactory(module);
    }

    @Override
    public final Object get() {
        // Returns whatever the module's view field holds at call time; a null value throws
        // NullPointerException with this message.
        return (GarriVikContainerContract.View) Preconditions.checkNotNull(this.module.view, "Cannot return null from a non-@Nullable @Provides method");
    }
}
