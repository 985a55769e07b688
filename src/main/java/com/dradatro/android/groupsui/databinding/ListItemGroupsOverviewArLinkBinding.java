package com.dradatro.android.groupsui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Keeps no views and observes no fields, hence the 0.
 */
public abstract class ListItemGroupsOverviewArLinkBinding extends ViewDataBinding {
    public ListItemGroupsOverviewArLinkBinding(View root, Object bindingComponent) {
        super(0, root, bindingComponent);
    }
}
