/*
 * A Dagger factory that provides the ContentResolver of the injected Context. Anything that
 * queries content providers therefore resolves against that Context.
 */
package com.dradatro.android.results.di;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;

import java.util.Objects;

import javax.inject.Provider;

public final class SqlModule_ProvideContentResolverFactory implements Factory {
    public final Provider<Context> contextProvider;
    public final SqlModule module;

    public SqlModule_ProvideContentResolverFactory(SqlModule sqlModule, Provider<Context> provider) {
        this.module = sqlModule;
        this.contextProvider = provider;
    }

    @Override
    public Object get() {
        SqlModule sqlModule = this.module;
        // The Context is resolved before the module check, so an exception from the provider comes
        // before a null-module error.
        Context context = this.contextProvider.get();
        Objects.requireNonNull(sqlModule);
        ContentResolver contentResolver = context.getContentResolver();
        // If the Context yields no resolver, the call throws here instead of injecting null.
        Objects.requireNonNull(contentResolver, "Cannot return null from a non-@Nullable @Provides method");
        return contentResolver;
    }
}
