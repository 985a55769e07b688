/*
 * Dagger factory that builds a PlanTabOverviewInteractor from three providers: an Android Context,
 * a PlanRepository and a UserRepo. The providers are stored at construction and read only when
 * get() runs.
 */
package com.dradatro.android.results.features.main.plantab.overview.model;

import android.content.Context;

import com.dradatro.android.results.features.main.plantab.PlanRepository;
import com.dradatro.android.user2.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanTabOverviewInteractor_Factory implements Factory {
  public final Provider<Context> contextProvider;

  public final Provider<PlanRepository> planRepositoryProvider;

  public final Provider<UserRepo> userRepoProvider;

  public PlanTabOverviewInteractor_Factory(Provider<Context> contextProvider,
      Provider<PlanRepository> planRepositoryProvider, Provider<UserRepo> userRepoProvider) {
    this.contextProvider = contextProvider;
    this.planRepositoryProvider = planRepositoryProvider;
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public Object get() {
    // Each provider is queried on every call, in constructor-argument order, so every get() yields
    // a fresh interactor.
    return new PlanTabOverviewInteractor(contextProvider.get(), planRepositoryProvider.get(), userRepoProvider.get());
  }
}
