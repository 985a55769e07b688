package com.dradatro.android.activitydetails.databinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ViewUadModuleWorkoutSummaryBinding implements ViewBinding {

    public final View rootView;

    /**
     * Mind the argument order: the root View is the second parameter, after the RecyclerView.
     */
    public ViewUadModuleWorkoutSummaryBinding(RecyclerView recyclerView, View view) {
        this.rootView = view;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
