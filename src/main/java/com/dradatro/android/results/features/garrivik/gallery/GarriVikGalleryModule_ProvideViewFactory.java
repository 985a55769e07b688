/*
 * Gives out the view object stored in a GarriVikGalleryModule as the gallery view binding.
 */
package com.dradatro.android.results.features.garrivik.gallery;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarriVikGalleryModule_ProvideViewFactory implements Factory<GarriVikGalleryContract.View> {
    private final GarriVikGalleryModule module;

    private GarriVikGalleryModule_ProvideViewFactory(GarriVikGalleryModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public final GarriVikGalleryContract.View get() {
        // provideView returns the module's field, so a module built with a null view makes every
        // get throw NullPointerException here.
        return Preconditions.checkNotNull(
                module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GarriVikGalleryContract.View> create(GarriVikGalleryModule module) {
        return new GarriVikGalleryModule_ProvideViewFactory(module);
    }
}
