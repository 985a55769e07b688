/*
 * Dagger factory for this package's UserRepo, which wraps the user2 UserRepo together with
 * functions returning a LocalDate and a LocalTime; each get call builds a new instance.
 */
package com.dradatro.android.results.features.main.workoutstab.repo;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;

public final class UserRepo_Factory implements Factory {
  /**
   * Fully qualified because the class built here has the same simple name.
   */
  public final Provider<com.dradatro.android.user2.UserRepo> userRepoProvider;

  public final Provider<Function0<LocalDate>> localDateFunctionProvider;

  public final Provider<Function0<LocalTime>> localTimeFunctionProvider;

  public UserRepo_Factory(Provider<com.dradatro.android.user2.UserRepo> userRepoProvider,
      Provider<Function0<LocalDate>> localDateFunctionProvider,
      Provider<Function0<LocalTime>> localTimeFunctionProvider) {
    this.userRepoProvider = userRepoProvider;
    this.localDateFunctionProvider = localDateFunctionProvider;
    this.localTimeFunctionProvider = localTimeFunctionProvider;
  }

  @Override
  public Object get() {
    com.dradatro.android.user2.UserRepo userRepo = userRepoProvider.get();
    // The functions themselves, not fixed values, are passed on, so the repo can get a fresh value
    // each time it invokes them.
    Function0<LocalDate> localDateFunction = localDateFunctionProvider.get();
    Function0<LocalTime> localTimeFunction = localTimeFunctionProvider.get();
    return new UserRepo(userRepo, localDateFunction, localTimeFunction);
  }
}
