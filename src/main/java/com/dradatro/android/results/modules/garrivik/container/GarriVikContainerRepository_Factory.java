/*
 * Dagger factory for the repository: a single factory instance, created when the class loads,
 * returns a new GarriVikContainerRepository on each get call.
 */
package com.dradatro.android.results.modules.garrivik.container;

import dagger.internal.Factory;

public final class GarriVikContainerRepository_Factory implements Factory {
    private static final GarriVikContainerRepository_Factory INSTANCE;

    static {
        INSTANCE = new GarriVikContainerRepository_Factory();
    }

    public static GarriVikContainerRepository_Factory create() {
        return INSTANCE;
    }

    @Override
    public final Object get() {
        return new GarriVikContainerRepository();
    }

}
