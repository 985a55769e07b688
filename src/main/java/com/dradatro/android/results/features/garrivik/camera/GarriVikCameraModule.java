/*
 * Keeps the activity it was built with and hands it out as the view, while the interactor and
 * presenter methods return their concrete argument typed as the contract interface.
 */
package com.dradatro.android.results.features.garrivik.camera;

public class GarriVikCameraModule {
    private final GarriVikCameraActivity view;

    public GarriVikCameraModule(GarriVikCameraActivity view) {
        this.view = view;
    }

    public GarriVikCameraContract.Interactor provideInteractor(GarriVikCameraInteractor garriVikCameraInteractor) {
        return garriVikCameraInteractor;
    }

    public GarriVikCameraContract.Presenter providePresenter(GarriVikCameraPresenter garriVikCameraPresenter) {
        return garriVikCameraPresenter;
    }

    public GarriVikCameraContract.View provideView() {
        return view;
    }
}
