/*
 * Holds the navigation screen's content FrameLayout and its BottomNavigationView as final fields
 * set once through the constructor. Zero observable fields are tracked, so these views are only
 * changed by code.
 */
package com.dradatro.android.navigation.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.dradatro.android.navigation.view.BottomNavigationView;

public abstract class FragmentNavigationBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final BottomNavigationView bottomNavigationView;
    protected FragmentNavigationBinding(DataBindingComponent bindingComponent, View root_
        , BottomNavigationView bottomNavigationView
        , FrameLayout frameLayout
    ) {
        super(bindingComponent, root_, 0);
        this.bottomNavigationView = bottomNavigationView;
        this.frameLayout = frameLayout;
    }
}
