/*
 * Gives out the picture list stored in a GarriVikGalleryModule as the list binding, and rejects a
 * null list.
 */
package com.dradatro.android.results.features.garrivik.gallery;

import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class GarriVikGalleryModule_ProvideGarriVikFactory implements Factory<List<ProgressPic.Row>> {
    private final GarriVikGalleryModule module;

    private GarriVikGalleryModule_ProvideGarriVikFactory(GarriVikGalleryModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final List<ProgressPic.Row> get() {
        // provideGarriVik returns the module's field, so every call yields the same list
        // reference. A module built with a null list throws NullPointerException here, with the
        // message below.
        return Preconditions.checkNotNull(
                module.provideGarriVik(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<List<ProgressPic.Row>> create(GarriVikGalleryModule module) {
        return new GarriVikGalleryModule_ProvideGarriVikFactory(module);
    }
}
