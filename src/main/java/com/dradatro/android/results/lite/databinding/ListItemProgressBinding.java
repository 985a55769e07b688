/*
 * Base data-binding class for a progress list item whose only exposed view is a ProgressBar. The
 * generated implementation supplies that view.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemProgressBinding extends ViewDataBinding {
    @NonNull
    public final ProgressBar progressBar;
    public ListItemProgressBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,final ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The field is final and assigned once here, so the same ProgressBar instance is used for
        // the binding's whole life.
        this.progressBar = progressBar;
    }
}
