/*
 * Sets the share dialog fragment's presenter field from a provider. Each injectMembers call draws
 * a fresh value from the provider, so whether fragments share a presenter depends on that
 * provider.
 */
package com.dradatro.android.results.modules.garrivik.share;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GarriVikShareDialogFragment_MembersInjector implements MembersInjector<GarriVikShareDialogFragment> {
    private final Provider<GarriVikShareContract.Presenter> presenterProvider;

    private GarriVikShareDialogFragment_MembersInjector(Provider<GarriVikShareContract.Presenter> presenterProvider) {
        // The assert checks only when JVM assertions are enabled. Otherwise a null provider fails
        // later, at get() inside injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static GarriVikShareDialogFragment_MembersInjector create(Provider<GarriVikShareContract.Presenter> presenterProvider) {
        return new GarriVikShareDialogFragment_MembersInjector(presenterProvider);
    }

    @Override
    public final void injectMembers(GarriVikShareDialogFragment garriVikShareDialogFragment) {
        // A null fragment is rejected with NullPointerException rather than silently skipped.
        if (garriVikShareDialogFragment != null) {
            garriVikShareDialogFragment.presenter = this.presenterProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
