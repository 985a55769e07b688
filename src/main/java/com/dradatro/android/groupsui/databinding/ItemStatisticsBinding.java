/*
 * Declares the typed view fields for a statistics item made of an icon, a headline, a text label
 * and a FrameLayout root, all passed in through the constructor.
 */
package com.dradatro.android.groupsui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemStatisticsBinding extends ViewDataBinding {

    public ItemStatisticsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView headline
        , android.widget.ImageView icon
        , android.widget.TextView textLabel
        , android.widget.FrameLayout root
    ) {
        // The local field count is passed straight to ViewDataBinding, which leaves it to the
        // subclass to choose.
        super(_bindingComponent, _root, _localFieldCount);
        this.headline = headline;
        this.icon = icon;
        this.textLabel = textLabel;
        this.root = root;
    }
    public final android.widget.TextView headline;
    public final android.widget.ImageView icon;
    public final android.widget.TextView textLabel;
    /**
     * This field holds the layout's FrameLayout, which is separate from the root View that is
     * passed to the superclass.
     */
    public final android.widget.FrameLayout root;

}
