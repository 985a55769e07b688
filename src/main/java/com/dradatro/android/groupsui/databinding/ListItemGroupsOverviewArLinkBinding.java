/*
 * Base binding for the overview link item, with no view fields and no observed local fields, plus
 * a static inflate helper.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dradatro.android.results.lite.R;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemGroupsOverviewArLinkBinding extends ViewDataBinding {
    public ListItemGroupsOverviewArLinkBinding(View root, Object bindingComponent) {
        super(bindingComponent, root, 0);
    }

    /**
     * Inflates list_item_groups_overview_ar_link through DataBindingUtil and returns its binding
     * typed as this class; the generic result is cast at the call, so a layout bound to another
     * class would fail there with a ClassCastException.
     */
    public static ListItemGroupsOverviewArLinkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_groups_overview_ar_link, root, attachToRoot);
    }
}
