/*
 * Works the same way as the training plan factory, but for the workout manager. Every get asks the
 * Context provider again and calls DbModule again, so nothing is cached here. The result goes
 * through ResultsTrackingHelper.checkNotNull before it is returned.
 */
package com.dradatro.android.results;

import android.content.Context;

import com.dradatro.android.results.features.workout.db.WorkoutContentProviderManager;
import com.dradatro.android.results.util.ResultsTrackingHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbModule_ProvideWorkoutContentProviderFactory implements Factory<WorkoutContentProviderManager> {
    public final DbModule module;
	public final Provider<Context> contextProvider;

	public DbModule_ProvideWorkoutContentProviderFactory(DbModule module, Provider<Context> provider) {
		this.module = module;
		this.contextProvider = provider;
	}

	@Override
	public WorkoutContentProviderManager get() {
		WorkoutContentProviderManager contentProvider = this.module.getWorkoutContentProviderManager(this.contextProvider.get());
		ResultsTrackingHelper.checkNotNull(contentProvider, "Cannot return null from a non-@Nullable @Provides method");
		return contentProvider;
	}
}
