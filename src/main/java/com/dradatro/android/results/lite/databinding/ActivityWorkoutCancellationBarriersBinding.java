package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps only the root view; no child views are bound here.
 */
public final class ActivityWorkoutCancellationBarriersBinding implements ViewBinding {
    public final View rootView;

    public ActivityWorkoutCancellationBarriersBinding(View view) {
        this.rootView = view;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
