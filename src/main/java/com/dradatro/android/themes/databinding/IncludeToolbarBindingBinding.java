package com.dradatro.android.themes.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Data binding base class of the layout include_toolbar_binding (the toolbar that screens include), as the
 * data-binding compiler writes it: it binds no variables and exposes the toolbar.
 */
public abstract class IncludeToolbarBindingBinding extends ViewDataBinding {

    public final Toolbar toolbar;

    protected IncludeToolbarBindingBinding(Object bindingComponent, View root, int localFieldCount, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.toolbar = toolbar;
    }
}
