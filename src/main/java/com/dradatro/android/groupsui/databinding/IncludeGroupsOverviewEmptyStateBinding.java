/*
 * Holds the views of an empty-state block: the root linear layout, a button exposed as cta, and
 * two text views for description and title. Each is stored once in the constructor, and zero
 * observable fields are registered.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.components.button.RtButton;

public abstract class IncludeGroupsOverviewEmptyStateBinding extends ViewDataBinding {

    public final LinearLayout layout;

    public final RtButton cta;

    public final TextView description;

    public final TextView title;

    public IncludeGroupsOverviewEmptyStateBinding(Object bindingComponent, View root, LinearLayout layout, RtButton cta, TextView description, TextView title) {
        super(bindingComponent, root, 0);
        this.layout = layout;
        this.cta = cta;
        this.description = description;
        this.title = title;
    }
}
