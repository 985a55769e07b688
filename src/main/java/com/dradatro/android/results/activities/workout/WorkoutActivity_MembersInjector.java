/*
 * Assigns a WorkoutActivity's rxWear field from a Provider held since creation via create.
 */
package com.dradatro.android.results.activities.workout;

import com.patloew.rxwear.RxWear;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutActivity_MembersInjector implements MembersInjector<WorkoutActivity> {
  private final Provider<RxWear> rxWearProvider;

  private WorkoutActivity_MembersInjector(Provider<RxWear> rxWearProvider) {  
    assert rxWearProvider != null;
    this.rxWearProvider = rxWearProvider;
  }

  public static WorkoutActivity_MembersInjector create(Provider<RxWear> rxWearProvider) {  
    return new WorkoutActivity_MembersInjector(rxWearProvider);
  }

  @Override
  public final void injectMembers(WorkoutActivity instance) {  
    // Fails fast with a descriptive message rather than a bare error at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  
    // The provider is queried on each injection, not cached here.
    instance.rxWear = rxWearProvider.get();
  }
}
