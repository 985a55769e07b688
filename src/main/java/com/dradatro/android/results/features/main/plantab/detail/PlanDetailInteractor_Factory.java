/*
 * Dagger factory that creates a new PlanDetailInteractor on each get(), passing it the UserRepo
 * that the held provider returns at that moment.
 */
package com.dradatro.android.results.features.main.plantab.detail;

import com.dradatro.android.user2.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlanDetailInteractor_Factory implements Factory {
  public final Provider<UserRepo> userRepoProvider;

  public PlanDetailInteractor_Factory(Provider<UserRepo> userRepoProvider) {
    this.userRepoProvider = userRepoProvider;
  }

  @Override
  public Object get() {
    return new PlanDetailInteractor(userRepoProvider.get());
  }
}
