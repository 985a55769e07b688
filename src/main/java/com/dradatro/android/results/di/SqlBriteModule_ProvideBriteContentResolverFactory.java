/*
 * Dagger factory that builds a BriteContentResolver from a SqlBrite instance and a
 * ContentResolver, each obtained from its own provider. The new resolver reuses the SqlBrite's
 * logger and query transformer, so its log output and query handling match those of the SqlBrite
 * built in SqlBriteModule_ProvideSqlBriteFactory. Each get call creates a new resolver with
 * logging turned on.
 */
package com.dradatro.android.results.di;

import android.content.ContentResolver;

import com.squareup.sqlbrite3.BriteContentResolver;
import com.squareup.sqlbrite3.SqlBrite;
import com.squareup.sqldelight.internal.FunctionsJvmKt;

import dagger.internal.Factory;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Provider;

public final class SqlBriteModule_ProvideBriteContentResolverFactory implements Factory<BriteContentResolver> {
    public final Provider<ContentResolver> contentResolverProvider;
    public final SqlBriteModule module;
    public final Provider<SqlBrite> sqlBriteProvider;

    public SqlBriteModule_ProvideBriteContentResolverFactory(SqlBriteModule sqlBriteModule, Provider<SqlBrite> provider, Provider<ContentResolver> provider2) {
        this.module = sqlBriteModule;
        this.sqlBriteProvider = provider;
        this.contentResolverProvider = provider2;
    }

    @Override
    public BriteContentResolver get() {
        SqlBriteModule sqlBriteModule = this.module;
        SqlBrite sqlBrite = this.sqlBriteProvider.get();
        // Both providers are resolved before the module check, so their side effects happen even
        // if get then throws.
        ContentResolver contentResolver = this.contentResolverProvider.get();
        if (sqlBriteModule == null) {
            throw null;
        }
        Scheduler scheduler = Schedulers.b;
        // Taking the logger and transformer from the shared SqlBrite instead of creating new ones
        // keeps every query on one logging path that ends in logDatabase.
        BriteContentResolver briteContentResolver = new BriteContentResolver(contentResolver, sqlBrite.logger, scheduler, sqlBrite.queryTransformer);
        // With logging on, each query this resolver runs produces messages through the SqlBrite
        // logger.
        briteContentResolver.logging = true;
        FunctionsJvmKt.C(briteContentResolver, "Cannot return null from a non-@Nullable @Provides method");
        return briteContentResolver;
    }
}
