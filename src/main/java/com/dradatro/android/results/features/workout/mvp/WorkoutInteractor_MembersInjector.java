/*
 * Fills WorkoutInteractor's connectedWearNodeId from a Provider of String; create wraps the
 * provider, and injectMembers assigns a value fetched by get() on every call.
 */
package com.dradatro.android.results.features.workout.mvp;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutInteractor_MembersInjector implements MembersInjector<WorkoutInteractor> {
  private final Provider<String> connectedWearNodeIdProvider;

  private WorkoutInteractor_MembersInjector(Provider<String> connectedWearNodeIdProvider) {  
    assert connectedWearNodeIdProvider != null;
    this.connectedWearNodeIdProvider = connectedWearNodeIdProvider;
  }

  public static MembersInjector<WorkoutInteractor> create(Provider<String> connectedWearNodeIdProvider) {  
      return new WorkoutInteractor_MembersInjector(connectedWearNodeIdProvider);
  }

  @Override
  public final void injectMembers(WorkoutInteractor instance) {  
    // A null instance throws NullPointerException before the provider is touched, so no value is
    // fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.connectedWearNodeId = connectedWearNodeIdProvider.get();
  }
}
