/*
 * Sets WorkoutActivity's rxWear field from a Provider: create wraps the provider, and
 * injectMembers calls get() on it once per injected instance.
 */
package com.dradatro.android.results.features.workout.mvp;

import com.patloew.rxwear.RxWear;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutActivity_MembersInjector implements MembersInjector<WorkoutActivity> {
  private final Provider<RxWear> rxWearProvider;

  private WorkoutActivity_MembersInjector(Provider<RxWear> rxWearProvider) {  
    // Checked only when Java assertions are enabled; otherwise a null provider surfaces later, in
    // injectMembers.
    assert rxWearProvider != null;
    this.rxWearProvider = rxWearProvider;
  }

  public static MembersInjector<WorkoutActivity> create(Provider<RxWear> rxWearProvider) {  
      return new WorkoutActivity_MembersInjector(rxWearProvider);
  }

  @Override
  public final void injectMembers(WorkoutActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.rxWear = rxWearProvider.get();
  }
}
