/*
 * Typed holder for a LinearLayout root and a second LinearLayout named workoutsContainer. The
 * constructor stores both as passed and getRoot returns the root, with no lookup by id.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ListItemPlanDetailWorkoutsPreviewBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout workoutsContainer;

    public ListItemPlanDetailWorkoutsPreviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout workoutsContainer) {
        this.rootView = rootView;
        this.workoutsContainer = workoutsContainer;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
