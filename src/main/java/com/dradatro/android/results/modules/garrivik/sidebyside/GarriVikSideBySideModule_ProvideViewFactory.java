/*
 * Dagger factory that returns the View stored in the module, which is the fragment given to the
 * module's constructor.
 */
package com.dradatro.android.results.modules.garrivik.sidebyside;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarriVikSideBySideModule_ProvideViewFactory implements Factory<GarriVikSideBySideContract.View> {
    private final GarriVikSideBySideModule module;

    private GarriVikSideBySideModule_ProvideViewFactory(GarriVikSideBySideModule module) {
        assert module != null;
        this.module = module;
    }

    public static GarriVikSideBySideModule_ProvideViewFactory create(GarriVikSideBySideModule module) {
        return new GarriVikSideBySideModule_ProvideViewFactory(module);
    }

    @Override
    public final GarriVikSideBySideContract.View get() {
        // A null view fails here with NullPointerException, before any presenter is built around
        // it.
        return (GarriVikSideBySideContract.View) Preconditions.checkNotNull(this.module.view, "Cannot return null from a non-@Nullable @Provides method");
    }
}
