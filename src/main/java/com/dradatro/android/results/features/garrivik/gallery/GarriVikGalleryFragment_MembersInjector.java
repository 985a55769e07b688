/*
 * Sets a GarriVikGalleryFragment's presenter field from a provider. Each injectMembers call asks
 * the provider again, so whether two fragments share one presenter depends on the provider passed
 * to create.
 */
package com.dradatro.android.results.features.garrivik.gallery;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GarriVikGalleryFragment_MembersInjector implements MembersInjector<GarriVikGalleryFragment> {
    private final Provider<GarriVikGalleryContract.Presenter> presenterProvider;

    private GarriVikGalleryFragment_MembersInjector(Provider<GarriVikGalleryContract.Presenter> presenterProvider) {
        // This check runs only when assertions are enabled; otherwise a null provider fails later,
        // at the first injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<GarriVikGalleryFragment> create(Provider<GarriVikGalleryContract.Presenter> presenterProvider) {
        return new GarriVikGalleryFragment_MembersInjector(presenterProvider);
    }

    @Override
    public final void injectMembers(GarriVikGalleryFragment instance) {
        // A null fragment fails here with NullPointerException before the provider is asked for
        // anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }
}
