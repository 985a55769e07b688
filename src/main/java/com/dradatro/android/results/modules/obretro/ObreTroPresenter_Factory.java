/*
 * Produces presenters in two steps: it builds one with an interactor from the provider, then runs
 * the members injector on it to fill its remaining fields.
 */
package com.dradatro.android.results.modules.obretro;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ObreTroPresenter_Factory implements Factory<ObreTroPresenter> {
    private final MembersInjector<ObreTroPresenter> membersInjector;
    private final Provider<ObreTroInteractor> interactorProvider;

    /**
     * These asserts take effect only when assertions are enabled at runtime.
     */
    private ObreTroPresenter_Factory(MembersInjector<ObreTroPresenter> membersInjector, Provider<ObreTroInteractor> interactorProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    public static ObreTroPresenter_Factory create(MembersInjector<ObreTroPresenter> membersInjector, Provider<ObreTroInteractor> interactorProvider) {
        return new ObreTroPresenter_Factory(membersInjector, interactorProvider);
    }

    @Override
    public final ObreTroPresenter get() {
        // Each call asks the interactor provider again and builds a new presenter, so fields the
        // injector sets are filled only after the constructor has finished.
        return (ObreTroPresenter) MembersInjectors.injectMembers(this.membersInjector, new ObreTroPresenter(this.interactorProvider.get()));
    }
}
