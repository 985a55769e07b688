/*
 * Base binding for the loading-more item; it keeps no view fields and observes no local fields.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemGroupMembersLoadingMoreBinding extends ViewDataBinding {
    public ListItemGroupMembersLoadingMoreBinding(Object containingBinding, View root) {
        super(containingBinding, root, 0);
    }
}
