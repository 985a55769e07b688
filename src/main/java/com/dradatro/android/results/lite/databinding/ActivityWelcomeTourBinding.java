package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps only the root view; no child views are bound.
 */
public final class ActivityWelcomeTourBinding implements ViewBinding {
    public final View rootView;

    public ActivityWelcomeTourBinding(View view) {
        this.rootView = view;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
