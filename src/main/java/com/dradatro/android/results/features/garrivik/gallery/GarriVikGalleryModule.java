package com.dradatro.android.results.features.garrivik.gallery;

import com.dradatro.android.results.features.garrivik.db.tables.ProgressPic;

import java.util.List;

/**
 * Supplies the view and picture list given by the caller, and binds the presenter interface to
 * GarriVikGalleryPresenter.
 */
public class GarriVikGalleryModule {
    private final List<ProgressPic.Row> garriVik;
    GarriVikGalleryContract.View view;

    public GarriVikGalleryModule(GarriVikGalleryContract.View view,
                                     List<ProgressPic.Row> garriVik) {
        this.view = view;
        this.garriVik = garriVik;
    }

    /**
     * Returns the same list instance it was given, not a copy.
     */
    List<ProgressPic.Row> provideGarriVik() {
        return garriVik;
    }

    public GarriVikGalleryPresenter providePresenter(GarriVikGalleryPresenter presenter) {
        return presenter;
    }

    public GarriVikGalleryContract.View provideView() {
        return view;
    }
}
