/*
 * Dagger factory that builds a new RxTrainingPlanContentProviderManager on every get call.
 */
package com.dradatro.android.results.features.trainingplan.db;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RxTrainingPlanContentProviderManager_Factory implements Factory<RxTrainingPlanContentProviderManager> {
  public final Provider<Context> contextProvider;

  public RxTrainingPlanContentProviderManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RxTrainingPlanContentProviderManager get() {
    // The Context is fetched from its provider on each get rather than in the constructor, and
    // only its ContentResolver is passed on.
    Context context = contextProvider.get();
    
    return new RxTrainingPlanContentProviderManager(context.getContentResolver());
  }
}
