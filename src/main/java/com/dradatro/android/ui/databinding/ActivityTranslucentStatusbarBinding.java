/*
 * Abstract data binding base exposing the included toolbar binding; the constructor passes 1 to
 * ViewDataBinding as its local field count, the one field the subclass watches.
 */
package com.dradatro.android.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dradatro.android.themes.databinding.IncludeToolbarBindingBinding;

public abstract class ActivityTranslucentStatusbarBinding extends ViewDataBinding {

    public final IncludeToolbarBindingBinding toolbarBinding;

    public ActivityTranslucentStatusbarBinding(Object obj, View view,
                                              IncludeToolbarBindingBinding includeToolbarBindingBinding
    ) {
        super(obj, view, 1);
        toolbarBinding = includeToolbarBindingBinding;
    }
}
