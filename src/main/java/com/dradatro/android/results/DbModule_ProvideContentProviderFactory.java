/*
 * Dagger factory for the training plan content provider manager. Each get reads a Context from the
 * provider and passes it to DbModule. It then hands the result to
 * ResultsTrackingHelper.checkNotNull, with a message about non-@Nullable @Provides methods, before
 * returning it.
 */
package com.dradatro.android.results;

import android.content.Context;

import com.dradatro.android.results.features.trainingplan.db.TrainingPlanContentProviderManager;
import com.dradatro.android.results.util.ResultsTrackingHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbModule_ProvideContentProviderFactory implements Factory<TrainingPlanContentProviderManager> {
    public final DbModule module;
	public final Provider<Context> contextProvider;

	public DbModule_ProvideContentProviderFactory(DbModule module, Provider<Context> provider) {
		this.module = module;
		this.contextProvider = provider;
	}

	@Override
	public TrainingPlanContentProviderManager get() {
		TrainingPlanContentProviderManager contentProvider = this.module.getTrainingPlanContentProviderManager(this.contextProvider.get());
		ResultsTrackingHelper.checkNotNull(contentProvider, "Cannot return null from a non-@Nullable @Provides method");
		return contentProvider;
	}
}
