/*
 * A Dagger factory that hands out the injected Application typed as a Context, so every Context
 * binding resolves to the application instance.
 */
package com.dradatro.android.results.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class AppModule_ProvideContextFactory implements Factory {
    public final Provider<Application> applicationProvider;
    public final AppModule module;

    public AppModule_ProvideContextFactory(AppModule appModule, Provider<Application> provider) {
        this.module = appModule;
        this.applicationProvider = provider;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        // The Application is fetched before the module is checked, so an exception from the
        // provider is raised before the module null check.
        Application application = this.applicationProvider.get();
        Objects.requireNonNull(appModule);
        Context context = application;
        // A null Application from the provider throws here rather than being injected.
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
