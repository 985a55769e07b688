/*
 * Abstract binding for the login pager, holding the view pager, its tab strip and the root
 * container. It has no bindable variables, so the subclass only supplies the views.
 */
package com.dradatro.android.login.dradatro.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for the email/phone login pager (layout fragment_email_phone_login_pager).
 */
public abstract class FragmentEmailPhoneLoginPagerBinding extends ViewDataBinding {

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TabLayout tabs;

    /**
     * The order pager, root, tabs must match the casts in the Impl constructor.
     */
    public FragmentEmailPhoneLoginPagerBinding(Object obj, View view, int i, ViewPager pager, LinearLayout rootLayout, TabLayout tabs) {
        super(obj, view, i);
        this.pager = pager;
        this.rootLayout = rootLayout;
        this.tabs = tabs;
    }



}
