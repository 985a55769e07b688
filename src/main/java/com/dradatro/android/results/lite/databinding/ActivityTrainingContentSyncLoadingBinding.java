/*
 * Binds the training content sync loading layout, a ConstraintLayout root whose one required child
 * is an RtEmptyStateView used for errors.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;

public final class ActivityTrainingContentSyncLoadingBinding implements ViewBinding {
    public final RtEmptyStateView errorState;
    public final ConstraintLayout rootLayout;

    public ActivityTrainingContentSyncLoadingBinding(ConstraintLayout constraintLayout, RtEmptyStateView rtEmptyStateView) {
        this.rootLayout = constraintLayout;
        this.errorState = rtEmptyStateView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }

    public static ActivityTrainingContentSyncLoadingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTrainingContentSyncLoadingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached so the new root is returned and checked by bind, then adds it to
        // parent on request; a null parent with attachToParent true throws.
        View root = inflater.inflate(R.layout.activity_training_content_sync_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTrainingContentSyncLoadingBinding bind(View rootView) {
        // Fails fast with a NullPointerException naming errorState when the layout lacks it,
        // before the root is cast to ConstraintLayout.
        RtEmptyStateView errorState = ViewBindings.findChildViewById(rootView, R.id.errorState);
        if (errorState == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.errorState)));
        }
        return new ActivityTrainingContentSyncLoadingBinding((ConstraintLayout) rootView, errorState);
    }
}
