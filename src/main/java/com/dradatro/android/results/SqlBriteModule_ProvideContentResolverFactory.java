/*
 * Supplies a ContentResolver by passing the Application from its provider to the module's
 * provideContentResolver on every get. The constructor is private, so instances come only through
 * create.
 */
package com.dradatro.android.results;

import android.app.Application;
import android.content.ContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SqlBriteModule_ProvideContentResolverFactory implements Factory<ContentResolver> {
    private final SqlBriteModule module;
    private final Provider<Application> applicationProvider;

    private SqlBriteModule_ProvideContentResolverFactory(SqlBriteModule module, Provider<Application> applicationProvider) {
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    public static Factory<ContentResolver> create(SqlBriteModule module, Provider<Application> applicationProvider) {
        return new SqlBriteModule_ProvideContentResolverFactory(module, applicationProvider);
    }

    @Override
    public final ContentResolver get() {
        // Null from the module triggers checkNotNull's NullPointerException instead of returning
        // null.
        return Preconditions.checkNotNull(module.provideContentResolver(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
