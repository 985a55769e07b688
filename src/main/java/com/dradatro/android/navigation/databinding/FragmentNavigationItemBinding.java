/*
 * Holds a navigation item's FrameLayout container as a final field, set once through the
 * constructor, with no observable fields tracked.
 */
package com.dradatro.android.navigation.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

public abstract class FragmentNavigationItemBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    protected FragmentNavigationItemBinding(DataBindingComponent bindingComponent, View root_
        , FrameLayout frameLayout
    ) {
        super(bindingComponent, root_, 0);
        this.frameLayout = frameLayout;
    }
}
