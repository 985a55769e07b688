/*
 * Injects WorkoutCreatorMainFragment's presenter: create stores a Provider of
 * WorkoutCreatorMainPresenter, and injectMembers passes it on.
 */
package com.dradatro.android.results.features.workoutcreator;

import com.dradatro.android.results.mvp.MvpFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkoutCreatorMainFragment_MembersInjector implements MembersInjector<WorkoutCreatorMainFragment> {
  private final Provider<WorkoutCreatorMainPresenter> presenterProvider;

  private WorkoutCreatorMainFragment_MembersInjector(Provider<WorkoutCreatorMainPresenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WorkoutCreatorMainFragment> create(Provider<WorkoutCreatorMainPresenter> presenterProvider) {  
      return new WorkoutCreatorMainFragment_MembersInjector(presenterProvider);
  }

  @Override
  public final void injectMembers(WorkoutCreatorMainFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself, not a resolved presenter, is handed over, so injectPresenter decides
    // when get() is called and so when the presenter is obtained.
    MvpFragment_MembersInjector.injectPresenter(instance, presenterProvider);
  }
}
