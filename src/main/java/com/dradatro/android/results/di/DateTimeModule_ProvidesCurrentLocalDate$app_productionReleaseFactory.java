/*
 * A Dagger factory that always returns the single shared DateTimeModule$providesCurrentLocalDate$1
 * object, so every injection of this binding gets the same instance.
 */
package com.dradatro.android.results.di;

import dagger.internal.Factory;

import java.util.Objects;

public final class DateTimeModule_ProvidesCurrentLocalDate$app_productionReleaseFactory implements Factory {
    public final DateTimeModule module;

    public DateTimeModule_ProvidesCurrentLocalDate$app_productionReleaseFactory(DateTimeModule module) {
        this.module = module;
    }

    @Override
    public Object get() {
        DateTimeModule mod = this.module;
        // A null module throws before the shared object is read.
        Objects.requireNonNull(mod);
        DateTimeModule$providesCurrentLocalDate$1 function0 = DateTimeModule$providesCurrentLocalDate$1.INSTANCE;
        // Only a null INSTANCE could trip this check; otherwise the same object is returned on
        // every call.
        Objects.requireNonNull(function0,
                "Cannot return null from a non-@Nullable @Provides method");
        return function0;

    }

}
