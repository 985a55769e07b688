/*
 * Dagger members injector that sets the connectedWearNodeId field of a WorkoutInteractor to the
 * String obtained from a provider. injectMembers uses the provider stored at construction, while
 * the static injectConnectedWearNodeId takes the provider on each call.
 */
package com.dradatro.android.results.modules.workout;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutInteractor_MembersInjector
  implements MembersInjector<WorkoutInteractor>
{
  private final Provider<String> connectedWearNodeIdProvider;
  
  public WorkoutInteractor_MembersInjector(Provider<String> connectedWearNodeIdProvider)
  {
    assert (connectedWearNodeIdProvider != null);
    this.connectedWearNodeIdProvider = connectedWearNodeIdProvider;
  }
  
  public static MembersInjector<WorkoutInteractor> create(Provider<String> provider)
  {
    return new WorkoutInteractor_MembersInjector(provider);
  }
  
  public static void injectConnectedWearNodeId(WorkoutInteractor interactor, Provider<String> provider)
  {
    interactor.connectedWearNodeId = provider.get();
  }
  
  @Override
  public final void injectMembers(WorkoutInteractor interactor)
  {
    if (interactor == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called again on every injection, so the field receives whatever the provider yields
    // at that moment, not a value fixed when this injector was created.
    interactor.connectedWearNodeId = this.connectedWearNodeIdProvider.get();
  }
}
