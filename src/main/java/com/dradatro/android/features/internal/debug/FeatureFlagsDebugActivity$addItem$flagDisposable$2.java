/*
 * Maps each emitted flags object to this item's boolean state, passing false as the fallback to
 * getFlagOrDefault.
 */
package com.dradatro.android.features.internal.debug;

import com.dradatro.android.features.internal.BaseFeatureFlags;

import io.reactivex.functions.Function;

public final class FeatureFlagsDebugActivity$addItem$flagDisposable$2<T, R> implements Function<T, R> {

    public final FeatureFlagsDebugActivity.FeatureFlagItem item;

    public FeatureFlagsDebugActivity$addItem$flagDisposable$2(FeatureFlagsDebugActivity.FeatureFlagItem featureFlagItem) {
        this.item = featureFlagItem;
    }

    @Override
    public Object apply(Object it) {
        // Upstream values must be BaseFeatureFlags. Any other type throws ClassCastException
        // inside the stream.
        return ((BaseFeatureFlags) it).getFlagOrDefault(this.item.getFlagId(), false);
    }
}
