package com.dradatro.android.login.dradatro.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for the email/phone login pager. Of the views passed in, only the root layout is kept in
 * a field.
 */
public abstract class FragmentEmailPhoneLoginPagerBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * pager and tabs are accepted but not stored.
     */
    public FragmentEmailPhoneLoginPagerBinding(Object obj, View view, int i, ViewPager pager, LinearLayout rootLayout, TabLayout tabs) {
        super(obj, view, i);

        this.rootLayout = rootLayout;
    }



}
