/*
 * Fills the presenter field of a ProgressPicFullScreenActivity from presenterProvider. The
 * instance arrives as an Object and is cast, so any other type throws ClassCastException. Null is
 * rejected with a NullPointerException before the provider is asked.
 */
package com.dradatro.android.results.modules.garrivik.fullscreen;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgressPicFullScreenActivity_MembersInjector implements MembersInjector {
    private final Provider<GarriVikFullScreenContract.Presenter> presenterProvider;

    private ProgressPicFullScreenActivity_MembersInjector(Provider<GarriVikFullScreenContract.Presenter> presenterProvider) {
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static ProgressPicFullScreenActivity_MembersInjector create(Provider presenterProvider) {
        return new ProgressPicFullScreenActivity_MembersInjector(presenterProvider);
    }

    @Override
    public final void injectMembers(Object object) {
        ProgressPicFullScreenActivity instance = (ProgressPicFullScreenActivity) object;
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Overwrites any presenter already set; each call asks the provider again.
            instance.presenter = presenterProvider.get();
        }
    }

}
