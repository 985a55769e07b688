/*
 * Assigns a StandaloneWorkoutsListFragment's workout list and banner layout from the given root,
 * failing with an exception naming the field if either id is missing or has another type. unbind
 * nulls both fields and may run once.
 */
package com.dradatro.android.results.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.ui.NorviVioBannerLayout;

public class StandaloneWorkoutsListFragment_ViewBinding implements Unbinder {
    private StandaloneWorkoutsListFragment target;

    @UiThread
    public StandaloneWorkoutsListFragment_ViewBinding(StandaloneWorkoutsListFragment target, View source) {
        this.target = target;

        // No click listeners are bound, so unbind has only fields to clear.
        target.standaloneWorkoutList = Utils.findRequiredViewAsType(source, 2132017999, "field 'standaloneWorkoutList'", RecyclerView.class);
        target.norviVioBannerLayout = Utils.findRequiredViewAsType(source, 2132018000, "field 'norviVioBannerLayout'", NorviVioBannerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StandaloneWorkoutsListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first turns a repeated unbind into an exception.
        this.target = null;

        target.standaloneWorkoutList = null;
        target.norviVioBannerLayout = null;
    }
}
