/*
 * Fills the presenter field of a ProgressPicFullScreenActivity from a Presenter provider.
 * injectMembers throws a NullPointerException for a null activity. It assigns the field directly,
 * so that field must stay non-private and visible within this package.
 */
package com.dradatro.android.results.features.garrivik.fullscreen;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgressPicFullScreenActivity_MembersInjector implements MembersInjector<ProgressPicFullScreenActivity> {
  private final Provider<GarriVikFullScreenContract.Presenter> presenterProvider;

  private ProgressPicFullScreenActivity_MembersInjector(
      Provider<GarriVikFullScreenContract.Presenter> presenterProvider) {  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ProgressPicFullScreenActivity> create(
      Provider<GarriVikFullScreenContract.Presenter> presenterProvider) {  
    return new ProgressPicFullScreenActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProgressPicFullScreenActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
  // The provider is asked on every call, so injecting the same activity twice can replace its
  // presenter.
  instance.presenter = presenterProvider.get();
  }

}
