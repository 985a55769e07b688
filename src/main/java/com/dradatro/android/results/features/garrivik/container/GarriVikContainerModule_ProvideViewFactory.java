/*
 * Supplies the container feature's View through Dagger from the module's provideView, which needs
 * no other dependency. Each get() returns whatever view the module was built with.
 */
package com.dradatro.android.results.features.garrivik.container;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarriVikContainerModule_ProvideViewFactory implements Factory {
    private final GarriVikContainerModule module;

    private GarriVikContainerModule_ProvideViewFactory(GarriVikContainerModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final Object get() {
        // A null view stored in the module fails here with a NullPointerException carrying the
        // message.
        return (GarriVikContainerContract.View) Preconditions.checkNotNull(this.module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GarriVikContainerContract.View> create(GarriVikContainerModule module) {
        return new GarriVikContainerModule_ProvideViewFactory(module);
    }
}
