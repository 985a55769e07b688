package com.dradatro.android.results.features.garrivik.camera;

import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraContract.Interactor;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Creates a fresh presenter on every get() from the interactor and dispatcher providers.
 */
public final class GarriVikCameraPresenter_Factory implements Factory<GarriVikCameraPresenter> {
    private final Provider<CoroutineDispatcher> defaultDispatcherProvider;
    private final Provider<Interactor> interactorProvider;

    /**
     * Arguments arrive as interactor, dispatcher (the presenter reaches its view through its view
     * proxy). Whatever the second provider supplies becomes the presenter's dispatcher.
     */
    public GarriVikCameraPresenter_Factory(Provider<Interactor> provider2, Provider<CoroutineDispatcher> provider3) {
        this.interactorProvider = provider2;
        this.defaultDispatcherProvider = provider3;
    }

    public static GarriVikCameraPresenter_Factory create(Provider<Interactor> provider2, Provider<CoroutineDispatcher> provider3) {
        return new GarriVikCameraPresenter_Factory(provider2, provider3);
    }

    public static GarriVikCameraPresenter newInstance(Interactor interactor, CoroutineDispatcher coroutineDispatcher) {
        return new GarriVikCameraPresenter(interactor, coroutineDispatcher);
    }

    @Override
    public GarriVikCameraPresenter get() {
        return newInstance(this.interactorProvider.get(), this.defaultDispatcherProvider.get());
    }
}
