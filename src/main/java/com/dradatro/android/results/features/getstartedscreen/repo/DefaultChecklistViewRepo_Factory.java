/*
 * Dagger factory for DefaultChecklistViewRepo: it holds providers for the goal, interest and level
 * repositories and passes their values to the repo constructor.
 */
package com.dradatro.android.results.features.getstartedscreen.repo;

import com.dradatro.android.results.features.getstartedscreen.adapter.options.repo.UserGoalRepo;
import com.dradatro.android.results.features.getstartedscreen.adapter.options.repo.UserInterestRepo;
import com.dradatro.android.results.features.getstartedscreen.adapter.options.repo.UserLevelRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DefaultChecklistViewRepo_Factory implements Factory<DefaultChecklistViewRepo> {
  public final Provider<UserGoalRepo> goalRepoProvider;

  public final Provider<UserInterestRepo> interestRepoProvider;

  public final Provider<UserLevelRepo> levelRepoProvider;

  public DefaultChecklistViewRepo_Factory(Provider<UserGoalRepo> goalRepoProvider,
      Provider<UserInterestRepo> interestRepoProvider, Provider<UserLevelRepo> levelRepoProvider) {
    this.goalRepoProvider = goalRepoProvider;
    this.interestRepoProvider = interestRepoProvider;
    this.levelRepoProvider = levelRepoProvider;
  }

  @Override
  public DefaultChecklistViewRepo get() {
    return new DefaultChecklistViewRepo(goalRepoProvider.get(), interestRepoProvider.get(), levelRepoProvider.get());
  }
}
