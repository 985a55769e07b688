/*
 * Action that, when run, removes this item's row view from the activity's container, taking the
 * row off the screen.
 */
package com.dradatro.android.features.internal.debug;

import android.view.View;

import io.reactivex.functions.Action;

public final class FeatureFlagsDebugActivity$addItem$flagDisposable$1 implements Action {

    public final FeatureFlagsDebugActivity activity;
    public final View view;

    public FeatureFlagsDebugActivity$addItem$flagDisposable$1(FeatureFlagsDebugActivity featureFlagsDebugActivity, View view) {
        this.activity = featureFlagsDebugActivity;
        this.view = view;
    }

    @Override
    public final void run() {
        // removeView leaves the container unchanged if the view is no longer one of its children.
        FeatureFlagsDebugActivity.containerOf(this.activity).removeView(this.view);
    }
}
