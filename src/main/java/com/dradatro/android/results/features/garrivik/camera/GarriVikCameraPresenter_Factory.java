package com.dradatro.android.results.features.garrivik.camera;

import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraContract.Interactor;
import com.dradatro.android.results.features.garrivik.camera.GarriVikCameraContract.View;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Creates a fresh presenter on every get() from the view, interactor and dispatcher providers.
 */
public final class GarriVikCameraPresenter_Factory implements Factory<GarriVikCameraPresenter> {
    private final Provider<CoroutineDispatcher> defaultDispatcherProvider;
    private final Provider<Interactor> interactorProvider;
    private final Provider<View> viewProvider;

    /**
     * Arguments arrive as view, interactor, dispatcher. Whatever the third provider supplies
     * becomes the presenter's dispatcher, so the binding behind it decides which dispatcher is
     * used.
     */
    public GarriVikCameraPresenter_Factory(Provider<View> provider, Provider<Interactor> provider2, Provider<CoroutineDispatcher> provider3) {
        this.viewProvider = provider;
        this.interactorProvider = provider2;
        this.defaultDispatcherProvider = provider3;
    }

    public static GarriVikCameraPresenter_Factory create(Provider<View> provider, Provider<Interactor> provider2, Provider<CoroutineDispatcher> provider3) {
        return new GarriVikCameraPresenter_Factory(provider, provider2, provider3);
    }

    public static GarriVikCameraPresenter newInstance(View view, Interactor interactor, CoroutineDispatcher coroutineDispatcher) {
        return new GarriVikCameraPresenter(view, interactor, coroutineDispatcher);
    }

    @Override
    public GarriVikCameraPresenter get() {
        // Because the view is resolved here, the presenter always receives the current View
        // binding.
        return newInstance(this.viewProvider.get(), this.interactorProvider.get(), this.defaultDispatcherProvider.get());
    }
}
