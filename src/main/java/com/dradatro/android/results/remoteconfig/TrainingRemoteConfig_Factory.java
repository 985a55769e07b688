/*
 * Dagger factory that builds a TrainingRemoteConfig from a Context and an ABExperimentTracker. The
 * two providers are stored at construction and queried only inside get(), so each call builds a
 * new config from whatever the providers return at that moment.
 */
package com.dradatro.android.results.remoteconfig;

import android.content.Context;

import com.dradatro.android.remoteconfig.ABExperimentTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TrainingRemoteConfig_Factory
        implements Factory<TrainingRemoteConfig> {

    public final Provider<Context> contextProvider;

    public final Provider<ABExperimentTracker> trackerProvider;

    public TrainingRemoteConfig_Factory(
            Provider<Context> contextProvider,
            Provider<ABExperimentTracker> trackerProvider) {
        this.contextProvider = contextProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public TrainingRemoteConfig get() {
        return new TrainingRemoteConfig(contextProvider.get(), trackerProvider.get());
    }
}
