/*
 * Base data-binding class for the fullscreen progress layout.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ListItemProgressFullscreenBinding extends ViewDataBinding {
    /**
     * The ProgressBar argument is accepted but not stored. Only the binding component, root and
     * field count reach ViewDataBinding.
     */
    public ListItemProgressFullscreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,final ProgressBar progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
