package com.dradatro.android.results.modules.garrivik.camera;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new GarriVikCameraPresenter on each get(), taking the View and
 * Interactor from the two providers given to create(). create() takes them in view-then-interactor
 * order, the same order as the presenter's constructor.
 */
public final class GarriVikCameraPresenter_Factory implements Factory<GarriVikCameraPresenter> {
    private final Provider<GarriVikCameraContract.Interactor> interactorProvider;
    private final Provider<GarriVikCameraContract.View> viewProvider;

    private GarriVikCameraPresenter_Factory(Provider<GarriVikCameraContract.View> viewProvider, Provider<GarriVikCameraContract.Interactor> interactorProvider) {
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    public final GarriVikCameraPresenter get() {
        // Each call asks both providers again, so this factory caches no presenter; any sharing
        // depends on what the providers return.
        return new GarriVikCameraPresenter(this.viewProvider.get(), this.interactorProvider.get());
    }

    public static GarriVikCameraPresenter_Factory create(Provider<GarriVikCameraContract.View> viewProvider, Provider<GarriVikCameraContract.Interactor> interactorProvider) {
        return new GarriVikCameraPresenter_Factory(viewProvider, interactorProvider);
    }
}
