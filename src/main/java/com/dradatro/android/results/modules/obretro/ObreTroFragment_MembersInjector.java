/*
 * Sets a fragment's presenter field from a provider. Each injectMembers call asks the provider
 * again, so whether fragments share a presenter depends on that provider's scope.
 */
package com.dradatro.android.results.modules.obretro;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ObreTroFragment_MembersInjector implements MembersInjector<ObreTroFragment>
{
    private final Provider<ObreTroPresenter> presenterProvider;

    private ObreTroFragment_MembersInjector(final Provider<ObreTroPresenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static ObreTroFragment_MembersInjector create(final Provider<ObreTroPresenter> provider) {
        return new ObreTroFragment_MembersInjector(provider);
    }

    @Override
    public final void injectMembers(final ObreTroFragment obreTroFragment) {
        // A null target fails fast with an explicit message before the provider is consulted.
        if (obreTroFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The field is written directly, so the fragment's presenter must stay non-private and in
        // this package.
        obreTroFragment.presenter = this.presenterProvider.get();
    }
}
