/*
 * Supplies SqlBrite by calling the module's provideSqlBrite on every get; a null result makes
 * checkNotNull throw NullPointerException.
 */
package com.dradatro.android.results;

import com.squareup.sqlbrite2.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SqlBriteModule_ProvideSqlBriteFactory implements Factory<SqlBrite> {
    private final SqlBriteModule module;

    private SqlBriteModule_ProvideSqlBriteFactory(SqlBriteModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<SqlBrite> create(SqlBriteModule module) {
        return new SqlBriteModule_ProvideSqlBriteFactory(module);
    }

    @Override
    public final SqlBrite get() {
        // Whether repeated calls share one SqlBrite depends on how this factory is wrapped, not on
        // this class.
        return Preconditions.checkNotNull(module.provideSqlBrite(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
