/*
 * Holds the image view and the circular progress view of the round progress indicator, and passes
 * the root view and local field count on to ViewDataBinding for the Impl subclass.
 */
package com.dradatro.android.ui.components.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.dradatro.android.ui.components.progressbar.circular.CircularProgressView;

public abstract class ViewRoundProgressIndicatorBinding extends ViewDataBinding {

    public final AppCompatImageView imageView;

    public final CircularProgressView progressView;

    public ViewRoundProgressIndicatorBinding(Object dataBindingComponent, View view, int localFieldCount, AppCompatImageView appCompatImageView, CircularProgressView circularProgressView) {
        super(dataBindingComponent, view, localFieldCount);
        this.imageView = appCompatImageView;
        this.progressView = circularProgressView;
    }
}
