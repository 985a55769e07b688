/*
 * Fills an ObbeVikContainerView's presenter field from an ObbeVikPresenter provider; create is the
 * only way to build one, since the constructor is private.
 */
package com.dradatro.android.results.features.trainingplan.trainingplanoverview.obbevik;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ObbeVikContainerView_MembersInjector implements MembersInjector {
    private final Provider<ObbeVikPresenter> presenterProvider;

    private ObbeVikContainerView_MembersInjector(Provider<ObbeVikPresenter> provider) {
        // A Java assert runs only when assertions are enabled, so otherwise a null provider is
        // stored and fails later at get().
        assert provider != null;
        this.presenterProvider = provider;
    }

    public static MembersInjector<ObbeVikContainerView> create(Provider<ObbeVikPresenter> provider) {
        return new ObbeVikContainerView_MembersInjector(provider);
    }

    @Override
    public final void injectMembers(Object instance) {
        ObbeVikContainerView view = (ObbeVikContainerView) instance;
        if (view == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        view.presenter = presenterProvider.get();
    }
}
