/*
 * Holds a FrameLayout, which it returns as the binding root, and a ProgressBar, both fixed at
 * construction; it binds no data and never updates them.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityDeepLinkingPremiumBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ProgressBar progressBar;

    public ActivityDeepLinkingPremiumBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar) {
        this.rootLayout = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

}
