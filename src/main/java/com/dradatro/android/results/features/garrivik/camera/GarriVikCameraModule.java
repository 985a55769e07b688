package com.dradatro.android.results.features.garrivik.camera;

/**
 * Binds each contract interface to the concrete class taken as its parameter. The activity itself
 * serves as the View.
 */
public abstract class GarriVikCameraModule {
    public abstract GarriVikCameraContract.Interactor provideInteractor(GarriVikCameraInteractor garriVikCameraInteractor);

    public abstract GarriVikCameraContract.Presenter providePresenter(GarriVikCameraPresenter garriVikCameraPresenter);

    public abstract GarriVikCameraContract.View provideView(GarriVikCameraActivity garriVikCameraActivity);
}
