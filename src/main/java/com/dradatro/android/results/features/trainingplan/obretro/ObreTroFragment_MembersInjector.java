/*
 * Injects an ObreTroFragment by setting its presenter field from a Provider of ObreTroPresenter.
 * create wraps the provider, and injectMembers must be given a fragment that is not null.
 */
package com.dradatro.android.results.features.trainingplan.obretro;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ObreTroFragment_MembersInjector implements MembersInjector<ObreTroFragment> {
  private final Provider<ObreTroPresenter> presenterProvider;

  private ObreTroFragment_MembersInjector(Provider<ObreTroPresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public final void injectMembers(ObreTroFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether fragments share a presenter depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<ObreTroFragment> create(Provider<ObreTroPresenter> presenterProvider) {
    return new ObreTroFragment_MembersInjector(presenterProvider);
  }
}
