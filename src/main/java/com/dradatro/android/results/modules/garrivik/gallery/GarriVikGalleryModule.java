package com.dradatro.android.results.modules.garrivik.gallery;

import com.dradatro.android.results.contentProvider.garriVik.tables.ProgressPic;

import java.util.List;

/**
 * Dagger Module for the Gallery.
 */
public class GarriVikGalleryModule {

    /**
     * This is null when the fragment had no rows argument. The row provider then throws.
     */
    final List<ProgressPic.Row> garriVik;

    /**
     * Holds the fragment. The view provider rejects null.
     */
    GarriVikGalleryContract.View view;

    /**
     * Constructor with a passed View and passed progress pictures.
     *
     * @param view the view
     * @param garriVik the progress pictures
     */
    public GarriVikGalleryModule(GarriVikGalleryFragment view, List<ProgressPic.Row> garriVik) {
        this.view = view;
        this.garriVik = garriVik;
    }

    /**
     * Provides a {@link GarriVikGalleryPresenter} instance for injection.
     *
     * @param presenter the injected presenter instance
     * @return the presenter instance
     */
    public static GarriVikGalleryPresenter providePresenter(GarriVikGalleryPresenter presenter) {
        // Pass-through that binds the contract Presenter to the injected
        // GarriVikGalleryPresenter.
        return presenter;
    }
}
