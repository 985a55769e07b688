/*
 * Dagger factory that hands out the picture list held by a GarriVikSideBySideModule.
 */
package com.dradatro.android.results.modules.garrivik.sidebyside;

import android.support.annotation.Nullable;

import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;

import dagger.internal.Factory;

import java.util.List;

public final class GarriVikSideBySideModule_ProvideGarriVikFactory implements Factory<List<ProgressPic.Row>> {
    private final GarriVikSideBySideModule module;

    private GarriVikSideBySideModule_ProvideGarriVikFactory(GarriVikSideBySideModule module) {
        assert module != null;
        this.module = module;
    }

    public static GarriVikSideBySideModule_ProvideGarriVikFactory create(GarriVikSideBySideModule module) {
        return new GarriVikSideBySideModule_ProvideGarriVikFactory(module);
    }

    @Override
    @Nullable
    public final List<ProgressPic.Row> get() {
        // The method is @Nullable, so unlike the view and presenter factories there is no null
        // check and a null list reaches the presenter as null.
        return this.module.garriVik;
    }
}
