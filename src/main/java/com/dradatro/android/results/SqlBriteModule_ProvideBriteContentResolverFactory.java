/*
 * Builds a BriteContentResolver on each get by pulling a SqlBrite and a ContentResolver from their
 * providers and passing them to the module's provide method. A null result makes checkNotNull
 * throw NullPointerException with the message shown. The constructor is private, so instances come
 * only through create.
 */
package com.dradatro.android.results;

import android.content.ContentResolver;

import com.squareup.sqlbrite2.BriteContentResolver;
import com.squareup.sqlbrite2.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SqlBriteModule_ProvideBriteContentResolverFactory implements Factory<BriteContentResolver> {
    private final SqlBriteModule module;
    private final Provider<SqlBrite> sqlBriteProvider;
    private final Provider<ContentResolver> contentResolverProvider;

    private SqlBriteModule_ProvideBriteContentResolverFactory(SqlBriteModule module, Provider<SqlBrite> sqlBriteProvider, Provider<ContentResolver> contentResolverProvider) {
        // These asserts check the arguments only when assertions are enabled.
        assert module != null;
        this.module = module;
        assert sqlBriteProvider != null;
        this.sqlBriteProvider = sqlBriteProvider;
        assert contentResolverProvider != null;
        this.contentResolverProvider = contentResolverProvider;
    }

    public static Factory<BriteContentResolver> create(SqlBriteModule module, Provider<SqlBrite> sqlBriteProvider, Provider<ContentResolver> contentResolverProvider) {
        return new SqlBriteModule_ProvideBriteContentResolverFactory(module, sqlBriteProvider, contentResolverProvider);
    }

    @Override
    public final BriteContentResolver get() {
        // Java evaluates the arguments left to right, so the SqlBrite provider is asked before the
        // ContentResolver provider.
        return Preconditions.checkNotNull(module.provideBriteContentResolver(sqlBriteProvider.get(), contentResolverProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
