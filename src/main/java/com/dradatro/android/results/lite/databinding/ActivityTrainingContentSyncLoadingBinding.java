package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;

public final class ActivityTrainingContentSyncLoadingBinding implements ViewBinding {
    public final RtEmptyStateView emptyStateView;
    public final ConstraintLayout rootLayout;

    /**
     * The root comes first, then the empty-state view; getRoot returns the ConstraintLayout.
     */
    public ActivityTrainingContentSyncLoadingBinding(ConstraintLayout constraintLayout, RtEmptyStateView rtEmptyStateView) {
        this.rootLayout = constraintLayout;
        this.emptyStateView = rtEmptyStateView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
