package com.dradatro.android.results.features.garrivik.share;

/**
 * Supplies the caller's view and binds the share presenter interface to
 * GarriVikSharePresenter.
 */
public class GarriVikShareModule {

    GarriVikShareContract.View view;

    public GarriVikShareModule(GarriVikShareContract.View view) {
        this.view = view;
    }

    public GarriVikShareContract.View provideView() {
        return view;
    }

    public GarriVikShareContract.Presenter providePresenter(GarriVikSharePresenter presenter) {
        return presenter;
    }
}
