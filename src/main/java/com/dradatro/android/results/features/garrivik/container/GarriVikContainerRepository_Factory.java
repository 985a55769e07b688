/*
 * Makes a new GarriVikContainerRepository on each get(). create always returns one shared factory
 * object, because the factory holds no state.
 */
package com.dradatro.android.results.features.garrivik.container;

import dagger.internal.Factory;

public final class GarriVikContainerRepository_Factory implements Factory {
    private static final GarriVikContainerRepository_Factory INSTANCE = new GarriVikContainerRepository_Factory();

    @Override
    public final Object get() {
        return new GarriVikContainerRepository();
    }

    public static Factory<GarriVikContainerRepository> create() {
        return INSTANCE;
    }
}
