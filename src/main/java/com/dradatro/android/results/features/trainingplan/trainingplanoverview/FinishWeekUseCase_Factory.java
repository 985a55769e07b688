/*
 * Dagger factory for FinishWeekUseCase. It holds one provider for each of the use case's three
 * dependencies, and every get call draws a fresh value from each provider and constructs a new use
 * case from them.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview;

import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.results.features.trainingplan.obretro.TrainingPlanModel;
import com.dradatro.android.user2.UserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FinishWeekUseCase_Factory implements Factory<FinishWeekUseCase> {
  public final Provider<UserRepo> userRepoProvider;

  public final Provider<TrainingPlanModel> trainingPlanModelProvider;

  public final Provider<CrmManager> crmManagerProvider;

  public FinishWeekUseCase_Factory(Provider<UserRepo> userRepoProvider,
      Provider<TrainingPlanModel> trainingPlanModelProvider,
      Provider<CrmManager> crmManagerProvider) {
    this.userRepoProvider = userRepoProvider;
    this.trainingPlanModelProvider = trainingPlanModelProvider;
    this.crmManagerProvider = crmManagerProvider;
  }

  @Override
  public FinishWeekUseCase get() {
    // Arguments are passed in the constructor's parameter order: user repository, training plan
    // model, then CRM manager.
    return new FinishWeekUseCase(
        userRepoProvider.get(),
        trainingPlanModelProvider.get(),
        crmManagerProvider.get());
  }
}
