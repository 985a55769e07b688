/*
 * A Dagger factory that always returns the single shared DateTimeModule$providesCurrentUtcTime$1
 * object, so every injection of this binding gets the same instance.
 */
package com.dradatro.android.results.di;

import dagger.internal.Factory;

import java.util.Objects;

public final class DateTimeModule_ProvidesCurrentUtcTime$app_productionReleaseFactory implements Factory {
    public final DateTimeModule module;

    @Override
    public Object get() {
        DateTimeModule mod = this.module;
        // A null module throws before the shared object is read.
        Objects.requireNonNull(mod);
        DateTimeModule$providesCurrentUtcTime$1 offsetTime = DateTimeModule$providesCurrentUtcTime$1.INSTANCE;
        // Only a null INSTANCE could trip this check; otherwise the same object is returned on
        // every call.
        Objects.requireNonNull(offsetTime,
                "Cannot return null from a non-@Nullable @Provides method");
        return offsetTime;
    }

    public DateTimeModule_ProvidesCurrentUtcTime$app_productionReleaseFactory(DateTimeModule dateTimeModule) {
        this.module = dateTimeModule;
    }
}
