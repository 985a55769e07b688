/*
 * Fills a presenter's application field from a provider. The presenter factory runs it after
 * constructing each presenter, so the field is unset during the constructor.
 */
package com.dradatro.android.results.modules.obretro;

import android.app.Application;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ObreTroPresenter_MembersInjector implements MembersInjector<ObreTroPresenter> {
    private final Provider<Application> applicationProvider;

    private ObreTroPresenter_MembersInjector(Provider<Application> applicationProvider) {
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public static ObreTroPresenter_MembersInjector create(Provider<Application> applicationProvider) {
        return new ObreTroPresenter_MembersInjector(applicationProvider);
    }

    @Override
    public final void injectMembers(ObreTroPresenter obreTroPresenter) {
        // A null target raises NullPointerException with a clear message before the provider is
        // asked for anything.
        if (obreTroPresenter == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assigned directly, so the presenter's application field must stay non-private and in
        // this package.
        obreTroPresenter.application = this.applicationProvider.get();
    }
}
