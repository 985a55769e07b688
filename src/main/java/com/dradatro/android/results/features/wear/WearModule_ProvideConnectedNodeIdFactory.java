/*
 * Dagger factory whose get calls WearModule.provideConnectedNodeId each time, with no caching, and
 * returns the node id as is, which may be null; create is the only way to build one.
 */
package com.dradatro.android.results.features.wear;

import android.support.annotation.Nullable;

import dagger.internal.Factory;

public final class WearModule_ProvideConnectedNodeIdFactory implements Factory<String> {
    private final WearModule wearModule;

    private WearModule_ProvideConnectedNodeIdFactory(WearModule wearModule) {
        assert wearModule != null;
        this.wearModule = wearModule;
    }

    public static Factory<String> create(WearModule wearModule) {
        return new WearModule_ProvideConnectedNodeIdFactory(wearModule);
    }

    @Override
    @Nullable
    public final String get() {
        return this.wearModule.provideConnectedNodeId();
    }
}
