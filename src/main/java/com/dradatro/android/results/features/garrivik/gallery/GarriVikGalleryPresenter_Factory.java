/*
 * Creates a new GarriVikGalleryPresenter on every get. The view and the picture list are pulled
 * from their providers at that moment, so the presenter receives whatever those bindings supply at
 * that time.
 */
package com.dradatro.android.results.features.garrivik.gallery;

import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

/**
 * Builds GarriVikGalleryPresenter from the view binding and the picture-list binding.
 */
public final class GarriVikGalleryPresenter_Factory implements Factory<GarriVikGalleryPresenter> {
    private final Provider<GarriVikGalleryContract.View> viewProvider;

    private final Provider<List<ProgressPic.Row>> garriVikProvider;

    /**
     * Both providers must be non-null, and only enabled assertions check this; a null one would
     * otherwise throw on the first get.
     */
    private GarriVikGalleryPresenter_Factory(Provider<GarriVikGalleryContract.View> viewProvider, Provider<List<ProgressPic.Row>> garriVikProvider) {
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert garriVikProvider != null;
        this.garriVikProvider = garriVikProvider;
    }

    @Override
    public final GarriVikGalleryPresenter get() {
        // The view is fetched before the list. This factory makes no null check, so a null from
        // either provider goes straight into the presenter constructor.
        return new GarriVikGalleryPresenter(viewProvider.get(), garriVikProvider.get());
    }

    public static Factory<GarriVikGalleryPresenter> create(Provider<GarriVikGalleryContract.View> viewProvider, Provider<List<ProgressPic.Row>> garriVikProvider) {
        return new GarriVikGalleryPresenter_Factory(viewProvider, garriVikProvider);
    }
}
