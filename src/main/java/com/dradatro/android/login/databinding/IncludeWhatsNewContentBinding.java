/*
 * Holds final references to the headline and description text views of the what's-new content
 * layout. It declares no variables and passes zero observable fields to the base class, so its
 * only job is typed access to those views.
 */
package com.dradatro.android.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public abstract class IncludeWhatsNewContentBinding extends ViewDataBinding {

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final TextView headlineView;

    protected IncludeWhatsNewContentBinding(DataBindingComponent bindingComponent, View root, TextView descriptionView, TextView headlineView) {
        super(bindingComponent, root, 0);
        this.descriptionView = descriptionView;
        this.headlineView = headlineView;
    }

}
