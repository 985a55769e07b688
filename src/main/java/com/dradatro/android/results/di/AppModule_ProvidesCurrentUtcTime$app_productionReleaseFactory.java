/*
 * Dagger factory whose get() returns the shared AppModule$providesCurrentUtcTime$1.INSTANCE after
 * a non-null check, without calling into the stored module. The module only has to be non-null;
 * with a null module, throw null makes get() throw a NullPointerException.
 */
package com.dradatro.android.results.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

public final class AppModule_ProvidesCurrentUtcTime$app_productionReleaseFactory implements Factory {
    public final AppModule module;

    public AppModule_ProvidesCurrentUtcTime$app_productionReleaseFactory(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public Object get() {
        if (this.module != null) {
            AppModule$providesCurrentUtcTime$1 result = AppModule$providesCurrentUtcTime$1.INSTANCE;
            Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
            return result;
        }
        throw null;
    }
}
