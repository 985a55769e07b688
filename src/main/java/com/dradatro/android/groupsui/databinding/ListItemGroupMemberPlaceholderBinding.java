/*
 * Base binding for the member placeholder item; it exposes no views and observes no local fields.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemGroupMemberPlaceholderBinding extends ViewDataBinding {

    public ListItemGroupMemberPlaceholderBinding(View root, Object containingBinding) {
        super(containingBinding, root, 0);
    }
}
