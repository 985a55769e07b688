/*
 * Exposes one text view of a list-item layout, stored once in the constructor; the zero tells the
 * base binding there are no observable fields.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemGroupCompactViewActionAddBinding extends ViewDataBinding {

    public final TextView text;

    public ListItemGroupCompactViewActionAddBinding(Object bindingComponent, View root, TextView text) {
        super(bindingComponent, root, 0);
        this.text = text;
    }
}
