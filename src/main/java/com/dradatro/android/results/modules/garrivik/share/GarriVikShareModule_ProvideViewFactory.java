/*
 * Returns the view held in the module's field on every get, so all consumers share the single
 * fragment given to the module's constructor.
 */
package com.dradatro.android.results.modules.garrivik.share;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarriVikShareModule_ProvideViewFactory implements Factory<GarriVikShareContract.View> {
    private final GarriVikShareModule module;

    private GarriVikShareModule_ProvideViewFactory(GarriVikShareModule garriVikShareModule) {
        assert garriVikShareModule != null;
        this.module = garriVikShareModule;
    }

    public static GarriVikShareModule_ProvideViewFactory create(GarriVikShareModule garriVikShareModule) {
        return new GarriVikShareModule_ProvideViewFactory(garriVikShareModule);
    }

    @Override
    public final GarriVikShareContract.View get() {
        // A module built with a null fragment makes this throw NullPointerException instead of
        // handing out null.
        return Preconditions.checkNotNull(this.module.view, "Cannot return null from a non-@Nullable @Provides method");
    }
}
