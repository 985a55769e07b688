/*
 * Dagger factory that builds SqlBrite with the library's default query transformer and a logger
 * that forwards every message to the module's logDatabase. It has no providers; a null module
 * makes get throw before anything is built.
 */
package com.dradatro.android.results.di;

import com.squareup.sqlbrite3.SqlBrite;
import com.squareup.sqldelight.internal.FunctionsJvmKt;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;

public final class SqlBriteModule_ProvideSqlBriteFactory implements Factory<SqlBrite> {
    public final SqlBriteModule module;

    public SqlBriteModule_ProvideSqlBriteFactory(SqlBriteModule sqlBriteModule) {
        this.module = sqlBriteModule;
    }

    @Override
    public SqlBrite get() {
        SqlBriteModule sqlBriteModule = this.module;
        if (sqlBriteModule == null) {
            throw null;
        }
        ObservableTransformer<SqlBrite.Query, SqlBrite.Query> transformer = SqlBrite.DEFAULT_TRANSFORMER;
        // The lambda captures the module, so every SQL Brite message ends up in logDatabase and
        // from there in AppLinks.w2.
        SqlBrite.Logger logger = message -> sqlBriteModule.logDatabase(message);
        SqlBrite sqlBrite = new SqlBrite(logger, transformer);
        FunctionsJvmKt.C(sqlBrite, "Cannot return null from a non-@Nullable @Provides method");
        return sqlBrite;
    }
}
