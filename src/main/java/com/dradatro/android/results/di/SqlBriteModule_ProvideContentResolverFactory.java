/*
 * Dagger factory that supplies the ContentResolver of the context it gets from its provider. It
 * requires a non-null module; when the module is null, the throw null statement raises a
 * NullPointerException. The resolver comes straight from the Context, so its lifetime and identity
 * follow that context.
 */
package com.dradatro.android.results.di;

import android.content.ContentResolver;
import android.content.Context;

import com.squareup.sqldelight.internal.FunctionsJvmKt;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SqlBriteModule_ProvideContentResolverFactory implements Factory<ContentResolver> {
    public final Provider<Context> contextProvider;
    public final SqlBriteModule module;

    public SqlBriteModule_ProvideContentResolverFactory(SqlBriteModule sqlBriteModule, Provider<Context> provider) {
        this.module = sqlBriteModule;
        this.contextProvider = provider;
    }

    @Override
    public ContentResolver get() {
        SqlBriteModule sqlBriteModule = this.module;
        Context context = this.contextProvider.get();
        if (sqlBriteModule == null) {
            throw null;
        }
        // Context.getContentResolver is called on every get, so each call may return a different
        // resolver if the provider hands out different contexts.
        ContentResolver contentResolver = context.getContentResolver();
        FunctionsJvmKt.C(contentResolver, "Cannot return null from a non-@Nullable @Provides method");
        return contentResolver;
    }
}
