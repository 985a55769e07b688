/*
 * Base binding for the share row layout; it exposes the root LinearLayout as layout and observes
 * no local fields.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemGroupShareBinding extends ViewDataBinding {

    public final LinearLayout layout;

    public ListItemGroupShareBinding(Object containingBinding, View root, LinearLayout layout) {
        super(containingBinding, root, 0);
        this.layout = layout;
    }
}
