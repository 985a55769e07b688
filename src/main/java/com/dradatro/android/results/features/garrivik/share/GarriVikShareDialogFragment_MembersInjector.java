/*
 * Sets a GarriVikShareDialogFragment's presenter field from a provider. Every injectMembers call
 * asks the provider again, so any reuse of a presenter across dialogs comes from the provider
 * given to create.
 */
package com.dradatro.android.results.features.garrivik.share;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GarriVikShareDialogFragment_MembersInjector implements MembersInjector<GarriVikShareDialogFragment> {
    private final Provider<GarriVikShareContract.Presenter> presenterProvider;

    private GarriVikShareDialogFragment_MembersInjector(Provider<GarriVikShareContract.Presenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<GarriVikShareDialogFragment> create(Provider<GarriVikShareContract.Presenter> presenterProvider) {
        return new GarriVikShareDialogFragment_MembersInjector(presenterProvider);
    }

    @Override
    public final void injectMembers(GarriVikShareDialogFragment instance) {
        // A null dialog fragment is rejected with NullPointerException before the provider is
        // asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}
