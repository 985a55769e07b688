/*
 * Holds direct references to the search screen's root layout, toolbar, search input, result list,
 * circular progress indicator and empty-state view. The constructor sets each one once as a final
 * field, and getRoot returns the root layout.
 */
package com.dradatro.android.followers.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;
import com.dradatro.android.ui.components.progressbar.circular.CircularProgressView;

public final class ActivitySearchBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RtEmptyStateView emptyStateView;
    public final CircularProgressView progressView;
    public final RecyclerView recyclerView;
    public final TextInputEditText searchInput;
    public final Toolbar toolbar;

    /**
     * The parameter order is empty state, progress, list, input, toolbar; these parameters all
     * have different types, so swapping any two fails to compile.
     */
    public ActivitySearchBinding(ConstraintLayout constraintLayout, RtEmptyStateView rtEmptyStateView, CircularProgressView circularProgressView, RecyclerView recyclerView, TextInputEditText textInputEditText, Toolbar toolbar) {
        this.rootView = constraintLayout;
        this.emptyStateView = rtEmptyStateView;
        this.progressView = circularProgressView;
        this.recyclerView = recyclerView;
        this.searchInput = textInputEditText;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
