/*
 * Builds a new WorkoutCreatorMainPresenter on each get(): it resolves the view, constructs the
 * presenter from the interactor, then runs the members injector over it before returning it. The
 * three dependencies are fixed when create is called.
 */
package com.dradatro.android.results.features.workoutcreator;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class WorkoutCreatorMainPresenter_Factory implements Factory<WorkoutCreatorMainPresenter> {
  private final MembersInjector<WorkoutCreatorMainPresenter> membersInjector;
  private final Provider<WorkoutCreatorMainContract.View> viewProvider;
  private final Provider<WorkoutCreatorMainContract.Interactor> interactorProvider;

  private WorkoutCreatorMainPresenter_Factory(MembersInjector<WorkoutCreatorMainPresenter> membersInjector, Provider<WorkoutCreatorMainContract.View> viewProvider, Provider<WorkoutCreatorMainContract.Interactor> interactorProvider) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  /**
   * Runs the view provider first, so with ProvideViewFactory a module holding a null view makes
   * get() throw before the presenter is built; the injector then works on the finished presenter,
   * and MembersInjectors.injectMembers returns that same instance.
   */
  @Override
  public final WorkoutCreatorMainPresenter get() {  
    // the view is resolved, but the presenter is built from the interactor only
    viewProvider.get();
    return MembersInjectors.injectMembers(membersInjector, new WorkoutCreatorMainPresenter(interactorProvider.get()));
  }

  public static Factory<WorkoutCreatorMainPresenter> create(MembersInjector<WorkoutCreatorMainPresenter> membersInjector, Provider<WorkoutCreatorMainContract.View> viewProvider, Provider<WorkoutCreatorMainContract.Interactor> interactorProvider) {  
    return new WorkoutCreatorMainPresenter_Factory(membersInjector, viewProvider, interactorProvider);
  }
}
