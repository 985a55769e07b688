/*
 * Builds a new ObbeVikPresenter on every get, passing in whatever interactor the provider returns.
 * It holds no other state.
 */
package com.dradatro.android.results.modules.trainingplanoverview.obbevik;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ObbeVikPresenter_Factory implements Factory<ObbeVikPresenter> {
    private final Provider<ObbeVikInteractor> interactorProvider;

    private ObbeVikPresenter_Factory(final Provider<ObbeVikInteractor> interactorProvider) {
        // This is checked only when the JVM runs with assertions enabled.
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    public static ObbeVikPresenter_Factory create(final Provider<ObbeVikInteractor> provider) {
        return new ObbeVikPresenter_Factory(provider);
    }

    @Override
    public ObbeVikPresenter get() {
        return new ObbeVikPresenter(this.interactorProvider.get());
    }
}
