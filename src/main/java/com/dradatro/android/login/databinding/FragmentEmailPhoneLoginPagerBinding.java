/*
 * Holds the three views of the login pager layout, a tab strip, a pager and a linear container, as
 * final fields set once in the constructor, so callers reach them without looking them up by ID.
 */
package com.dradatro.android.login.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

public abstract class FragmentEmailPhoneLoginPagerBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout linearLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final ViewPager viewPager;
    protected FragmentEmailPhoneLoginPagerBinding(DataBindingComponent bindingComponent, View root_
        , ViewPager viewPager
        , LinearLayout linearLayout
        , TabLayout tabLayout
    ) {
        // The zero is the number of observable fields the binding watches; this layout binds no
        // expressions, so nothing is tracked.
        super(bindingComponent, root_, 0);
        this.viewPager = viewPager;
        this.linearLayout = linearLayout;
        this.tabLayout = tabLayout;
    }
}
