/*
 * Abstract base of the ListItemGroupInviteCaption binding. It stores the TextView it is given as
 * text and passes the other arguments to ViewDataBinding.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemGroupInviteCaptionBinding extends ViewDataBinding {
    public final TextView text;

    public ListItemGroupInviteCaptionBinding(Object obj, View view, int i, TextView textView) {
        super(obj, view, i);
        this.text = textView;
    }
}
