/*
 * Sets the fragment's presenter field from a provider, once for each injectMembers call.
 */
package com.dradatro.android.results.modules.garrivik.container;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GarriVikContainerFragment_MembersInjector implements MembersInjector {
    private final Provider<GarriVikContainerContract.Presenter> presenterProvider;

    private GarriVikContainerFragment_MembersInjector(Provider<GarriVikContainerContract.Presenter> provider) {
        // This is only checked when assertions are enabled, and create accepts a raw Provider
        // without checking its type.
        assert provider != null;
        this.presenterProvider = provider;
    }

    public static GarriVikContainerFragment_MembersInjector create(Provider presenterProvider) {
        return new GarriVikContainerFragment_MembersInjector(presenterProvider);
    }

    @Override
    public final void injectMembers(Object target) {
        GarriVikContainerFragment instance = (GarriVikContainerFragment) target;
        if (instance == null) {
            // A null target fails here with a named message.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each call takes a new value from the provider, so whether instances are shared depends
        // on that provider.
        instance.presenter = this.presenterProvider.get();
    }
}
