/*
 * Base binding for the overview caption item. It exposes an included add-action binding, a
 * progress bar and two text views, reserves one observed local field for the included binding, and
 * offers a static inflate helper.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dradatro.android.results.lite.R;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemGroupsOverviewCaptionBinding extends ViewDataBinding {

    public final ListItemGroupCompactViewActionAddBinding actionAddBinding;
    public final ProgressBar progressBar;
    public final TextView textView;
    public final TextView textEmptyState;

    public ListItemGroupsOverviewCaptionBinding(Object containingBinding, View root,
                                                ListItemGroupCompactViewActionAddBinding actionAddBinding,
                                                ProgressBar progressBar, TextView textView,
                                                TextView textEmptyState) {
        // One observed local field, which the subclass uses for changes from actionAddBinding.
        super(containingBinding, root, 1);
        this.actionAddBinding = actionAddBinding;
        this.progressBar = progressBar;
        this.textView = textView;
        this.textEmptyState = textEmptyState;
    }

    /**
     * Inflates list_item_groups_overview_caption; the generic result is typed to this class, so
     * the layout must produce a binding of this type.
     */
    public static ListItemGroupsOverviewCaptionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_groups_overview_caption, root, attachToRoot);
    }
}
