/*
 * Dagger factory that produces ObbeVikInteractor instances from a BriteContentResolver provider
 * and a TrainingPlanOverviewInteractor provider.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik;

import com.dradatro.android.results.features.trainingplan.trainingplanoverview.TrainingPlanOverviewInteractor;
import com.squareup.sqlbrite3.BriteContentResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObbeVikInteractor_Factory implements Factory {
  public final Provider<BriteContentResolver> contentResolverProvider;

  public final Provider<TrainingPlanOverviewInteractor> trainingPlanOverviewInteractorProvider;

  public ObbeVikInteractor_Factory(
      Provider<BriteContentResolver> contentResolverProvider,
      Provider<TrainingPlanOverviewInteractor> trainingPlanOverviewInteractorProvider) {
    this.contentResolverProvider = contentResolverProvider;
    this.trainingPlanOverviewInteractorProvider = trainingPlanOverviewInteractorProvider;
  }

  @Override
  public Object get() {
    // Each call builds a new interactor and queries both providers again, content resolver first.
    // Because Factory is used without a type argument, get() returns Object and callers must cast
    // the result.
    return new ObbeVikInteractor(
        contentResolverProvider.get(), trainingPlanOverviewInteractorProvider.get());
  }
}
