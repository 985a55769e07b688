/*
 * Supplies the Application by calling the module's provideApplication on every get. A null result
 * is rejected by Dagger's checkNotNull, which throws NullPointerException with the message shown.
 */
package com.dradatro.android.results;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideApplicationFactory implements Factory<Application> {
    private final AppModule module;

    private AppModule_ProvideApplicationFactory(AppModule module) {
        // The assert only runs when assertions are enabled, so a null module otherwise shows up
        // first in get.
        assert module != null;
        this.module = module;
    }

    public static Factory<Application> create(AppModule module) {
        return new AppModule_ProvideApplicationFactory(module);
    }

    @Override
    public final Application get() {
        return Preconditions.checkNotNull(module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
