/*
 * Fills an ObreTroPresenter's application field from a Provider of Application. create wraps the
 * provider, and injectMembers rejects a null presenter with NullPointerException.
 */
package com.dradatro.android.results.features.trainingplan.obretro;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ObreTroPresenter_MembersInjector implements MembersInjector<ObreTroPresenter> {
  private final Provider<Application> applicationProvider;

  private ObreTroPresenter_MembersInjector(Provider<Application> applicationProvider) {
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public final void injectMembers(ObreTroPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This runs after the presenter is constructed, so application cannot be relied on inside the
    // constructor.
    instance.application = applicationProvider.get();
  }

  public static MembersInjector<ObreTroPresenter> create(
      Provider<Application> applicationProvider) {
    return new ObreTroPresenter_MembersInjector(applicationProvider);
  }
}
