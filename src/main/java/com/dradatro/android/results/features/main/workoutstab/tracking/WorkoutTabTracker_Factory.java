/*
 * Dagger factory that builds a new WorkoutTabTracker on every get() call from three injected
 * providers, keeping no instance between calls.
 */
package com.dradatro.android.results.features.main.workoutstab.tracking;

import android.content.Context;

import com.dradatro.android.tracking.CommonTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class WorkoutTabTracker_Factory implements Factory {
    public final Provider<Context> contextProvider;
    public final Provider<CommonTracker> commonTrackerProvider;
    public final Provider<CoroutineDispatcher> dispatcherProvider;

    public WorkoutTabTracker_Factory(Provider<Context> contextProvider, Provider<CommonTracker> commonTrackerProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
        this.contextProvider = contextProvider;
        this.commonTrackerProvider = commonTrackerProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public Object get() {
        // Each provider is queried at call time in constructor order (context, common tracker,
        // dispatcher), so scoping is decided by the providers rather than by this factory.
        return new WorkoutTabTracker(this.contextProvider.get(), this.commonTrackerProvider.get(), this.dispatcherProvider.get());
    }
}
