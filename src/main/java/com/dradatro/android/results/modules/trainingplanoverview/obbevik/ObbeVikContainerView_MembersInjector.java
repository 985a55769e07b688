/*
 * Fills the presenter field of ObbeVikContainerView from a Provider. create wraps the provider,
 * and injectMembers rejects a null target before fetching a presenter.
 */
package com.dradatro.android.results.modules.trainingplanoverview.obbevik;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ObbeVikContainerView_MembersInjector implements MembersInjector<ObbeVikContainerView> {
    private final Provider<ObbeVikPresenter> presenterProvider;

    private ObbeVikContainerView_MembersInjector(Provider<ObbeVikPresenter> provider) {
        assert provider != null;
        this.presenterProvider = provider;
    }

    public static ObbeVikContainerView_MembersInjector create(Provider<ObbeVikPresenter> provider) {
        return new ObbeVikContainerView_MembersInjector(provider);
    }

    @Override
    public final void injectMembers(ObbeVikContainerView obbeVikContainerView) {
        if (obbeVikContainerView == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get is called on every injection, so whether views share one presenter depends on how
        // the provider is scoped.
        obbeVikContainerView.presenter = this.presenterProvider.get();
    }
}
