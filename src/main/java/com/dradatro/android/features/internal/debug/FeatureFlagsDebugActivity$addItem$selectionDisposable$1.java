/*
 * Maps each emitted selection index to whether it equals this row's current position in the
 * container.
 */
package com.dradatro.android.features.internal.debug;

import android.view.View;

import io.reactivex.functions.Function;

public final class FeatureFlagsDebugActivity$addItem$selectionDisposable$1<T, R> implements Function<T, R> {

    public final FeatureFlagsDebugActivity activity;
    public final View view;

    public FeatureFlagsDebugActivity$addItem$selectionDisposable$1(FeatureFlagsDebugActivity featureFlagsDebugActivity, View view) {
        this.activity = featureFlagsDebugActivity;
        this.view = view;
    }

    @Override
    public Object apply(Object o) {
        Integer it = (Integer) o;
        // The position is recomputed on every emission, so shifts after removals still compare
        // correctly. For example, selection 3 with the row at 3 gives true, and -1 gives false for
        // any attached row.
        int index = FeatureFlagsDebugActivity.containerOf(this.activity).indexOfChild(this.view);
        return it.intValue() == index;
    }
}
