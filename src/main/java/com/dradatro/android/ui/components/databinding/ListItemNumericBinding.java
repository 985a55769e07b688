/*
 * Holds the three views of a numbered list row (container, number and text) and passes the root
 * view and local field count on to ViewDataBinding; the Impl subclass fills and binds them.
 */
package com.dradatro.android.ui.components.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemNumericBinding extends ViewDataBinding {

    public final LinearLayout container;

    public final TextView numberView;

    public final TextView textView;

    public ListItemNumericBinding(Object dataBindingComponent, View view, int localFieldCount, LinearLayout linearLayout, TextView textView, TextView textView2) {
        super(dataBindingComponent, view, localFieldCount);
        this.container = linearLayout;
        this.numberView = textView;
        this.textView = textView2;
    }
}
