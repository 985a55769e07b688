/*
 * Declares a typed handle to one inflated layout: five final, non-null view references that
 * callers use instead of looking views up by id. A concrete subclass finds the views and passes
 * them to the protected constructor. Because the super call passes 0, the binding tracks no
 * observable fields, so no data change makes it rebind on its own.
 */
package com.dradatro.android.results.lite.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dradatro.android.common.ui.view.DradatroViewPager;
import com.dradatro.android.ui.components.button.RtButton;

public abstract class ActivityAppStartTourBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView imageViewSecondary;
    @NonNull
    public final RtButton actionButton;
    @NonNull
    public final DradatroViewPager viewPager;

    protected ActivityAppStartTourBinding(DataBindingComponent DataBindingComponent, View view, FrameLayout container, ImageView imageView, ImageView imageViewSecondary, RtButton actionButton, DradatroViewPager viewPager) {
        super(DataBindingComponent, view, 0);
        this.container = container;
        this.imageView = imageView;
        this.imageViewSecondary = imageViewSecondary;
        this.actionButton = actionButton;
        this.viewPager = viewPager;
    }
}
