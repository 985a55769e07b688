/*
 * Fills the container fragment's presenter field through Dagger. It takes a value from the
 * presenter provider on each injectMembers call.
 */
package com.dradatro.android.results.features.garrivik.container;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GarriVikContainerFragment_MembersInjector implements MembersInjector {
    private final Provider<GarriVikContainerContract.Presenter> presenterProvider;

    private GarriVikContainerFragment_MembersInjector(Provider<GarriVikContainerContract.Presenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public final void injectMembers(Object instance) {
        GarriVikContainerFragment fragment = (GarriVikContainerFragment) instance;
        // A null instance is rejected with a NullPointerException before any field is written,
        // because the cast above lets null through.
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // This assigns the field directly, so the fragment's presenter field must be visible from
        // this package.
        fragment.presenter = this.presenterProvider.get();
    }

    public static MembersInjector<GarriVikContainerFragment> create(Provider<GarriVikContainerContract.Presenter> presenterProvider) {
        return new GarriVikContainerFragment_MembersInjector(presenterProvider);
    }
}
