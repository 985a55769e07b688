/*
 * Builds camera interactors for injection: get() asks each of the three providers for a value and
 * passes them to newInstance, which calls the interactor constructor, so every get() yields a new
 * interactor. The static newInstance also lets a caller build one from values it already holds,
 * without going through providers.
 */
package com.dradatro.android.results.features.garrivik.camera;

import com.dradatro.android.common.util.tracking.AdjustTracker;
import com.dradatro.android.results.features.garrivik.db.ProgressPicRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GarriVikCameraInteractor_Factory implements Factory<GarriVikCameraInteractor> {
    private final Provider<AdjustTracker> appSessionTrackerProvider;
    private final Provider<CoroutineDispatcher> ioDispatcherProvider;
    private final Provider<ProgressPicRepo> repoProvider;

    /**
     * Parameters arrive as repo, dispatcher, tracker, which differs from the field declaration
     * order; create, newInstance and get() all keep that same repo, dispatcher, tracker order.
     */
    public GarriVikCameraInteractor_Factory(Provider<ProgressPicRepo> provider, Provider<CoroutineDispatcher> provider2, Provider<AdjustTracker> provider3) {
        this.repoProvider = provider;
        this.ioDispatcherProvider = provider2;
        this.appSessionTrackerProvider = provider3;
    }

    public static GarriVikCameraInteractor_Factory create(Provider<ProgressPicRepo> provider, Provider<CoroutineDispatcher> provider2, Provider<AdjustTracker> provider3) {
        return new GarriVikCameraInteractor_Factory(provider, provider2, provider3);
    }

    public static GarriVikCameraInteractor newInstance(ProgressPicRepo progressPicRepo, CoroutineDispatcher coroutineDispatcher, AdjustTracker appSessionTracker) {
        return new GarriVikCameraInteractor(progressPicRepo, coroutineDispatcher, appSessionTracker);
    }

    @Override
    public GarriVikCameraInteractor get() {
        return newInstance(this.repoProvider.get(), this.ioDispatcherProvider.get(), this.appSessionTrackerProvider.get());
    }
}
