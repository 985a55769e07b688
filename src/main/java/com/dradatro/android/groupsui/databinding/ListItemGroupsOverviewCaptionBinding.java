package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Caption row with an included action-add binding. The 1 passed on matches the single local field
 * the implementation handles in r().
 */
public abstract class ListItemGroupsOverviewCaptionBinding extends ViewDataBinding {

    public final ListItemGroupCompactViewActionAddBinding actionAddBinding;
    public final ProgressBar progressBar;
    public final TextView textView;
    public final TextView textEmptyState;

    /**
     * Fields are assigned in argument order, so the constructor casts must follow it.
     */
    public ListItemGroupsOverviewCaptionBinding(Object containingBinding, View root,
                                                ListItemGroupCompactViewActionAddBinding actionAddBinding,
                                                ProgressBar progressBar, TextView textView,
                                                TextView textEmptyState) {
        super(1, root, containingBinding);
        this.actionAddBinding = actionAddBinding;
        this.progressBar = progressBar;
        this.textView = textView;
        this.textEmptyState = textEmptyState;
    }
}
