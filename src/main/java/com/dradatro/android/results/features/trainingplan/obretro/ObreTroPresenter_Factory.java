/*
 * Builds an ObreTroPresenter on each get(). The constructor receives an interactor from its
 * provider, and the members injector then fills the presenter's injected fields before it is
 * returned.
 */
package com.dradatro.android.results.features.trainingplan.obretro;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ObreTroPresenter_Factory implements Factory<ObreTroPresenter> {
  private final MembersInjector<ObreTroPresenter> membersInjector;

  private final Provider<ObreTroInteractor> interactorProvider;

  private ObreTroPresenter_Factory(MembersInjector<ObreTroPresenter> membersInjector,
      Provider<ObreTroInteractor> interactorProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
  }

  @Override
  public final ObreTroPresenter get() {
    // Field injection runs only after construction, so injected fields are still unset inside the
    // ObreTroPresenter constructor.
    return MembersInjectors.injectMembers(membersInjector, new ObreTroPresenter(interactorProvider.get()));
  }

  public static Factory<ObreTroPresenter> create(
      MembersInjector<ObreTroPresenter> membersInjector,
      Provider<ObreTroInteractor> interactorProvider) {
    return new ObreTroPresenter_Factory(membersInjector, interactorProvider);
  }
}
