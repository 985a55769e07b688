/*
 * Dagger members injector that sets the fragment's presenter field from a Provider. Every
 * injectMembers call asks the provider again, so whether the fragment gets a new presenter depends
 * on what the provider returns.
 */
package com.dradatro.android.results.modules.garrivik.sidebyside;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GarriVikSideBySideFragment_MembersInjector implements MembersInjector<GarriVikSideBySideFragment> {
    private final Provider<GarriVikSideBySideContract.Presenter> presenterProvider;

    private GarriVikSideBySideFragment_MembersInjector(Provider<GarriVikSideBySideContract.Presenter> presenterProvider) {
        // Asserts only run when enabled, so a null provider otherwise fails later on get.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static GarriVikSideBySideFragment_MembersInjector create(Provider<GarriVikSideBySideContract.Presenter> presenterProvider) {
        return new GarriVikSideBySideFragment_MembersInjector(presenterProvider);
    }

    @Override
    public final void injectMembers(GarriVikSideBySideFragment instance) {
        // A null target fails with NullPointerException instead of being skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.presenter = this.presenterProvider.get();
        }
    }
}
