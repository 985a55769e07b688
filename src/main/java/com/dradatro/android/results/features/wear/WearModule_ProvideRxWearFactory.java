/*
 * Dagger factory whose get asks WearModule for an RxWear instance on each call, without caching.
 */
package com.dradatro.android.results.features.wear;

import com.patloew.rxwear.RxWear;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WearModule_ProvideRxWearFactory implements Factory<RxWear> {
    private final WearModule wearModule;

    private WearModule_ProvideRxWearFactory(WearModule wearModule) {
        assert wearModule != null;
        this.wearModule = wearModule;
    }

    public static Factory<RxWear> create(WearModule wearModule) {
        return new WearModule_ProvideRxWearFactory(wearModule);
    }

    @Override
    public final RxWear get() {
        // A null from provideRxWear throws NullPointerException with this message, as the provider
        // is not marked @Nullable.
        return Preconditions.checkNotNull(this.wearModule.provideRxWear(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
