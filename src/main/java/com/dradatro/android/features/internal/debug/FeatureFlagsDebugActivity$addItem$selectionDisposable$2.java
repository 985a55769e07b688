/*
 * Consumer that starts a delayed transition on the activity's container for every selection
 * result, whatever the boolean value.
 */
package com.dradatro.android.features.internal.debug;

import android.transition.TransitionManager;

import io.reactivex.functions.Consumer;

public final class FeatureFlagsDebugActivity$addItem$selectionDisposable$2<T> implements Consumer<Boolean> {

    public FeatureFlagsDebugActivity$addItem$selectionDisposable$2(FeatureFlagsDebugActivity container) {
        this.activity = container;
    }

    public final FeatureFlagsDebugActivity activity;

    @Override
    public final void accept(Boolean it) {
        // Starting the transition before the layout changes makes the next change to the
        // container's children animate.
        TransitionManager.beginDelayedTransition(FeatureFlagsDebugActivity.containerOf(activity));
    }
}
