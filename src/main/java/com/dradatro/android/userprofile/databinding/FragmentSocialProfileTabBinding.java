package com.dradatro.android.userprofile.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * rootView and tabContent are both LinearLayout, so the constructor argument order alone decides
 * which field gets which view.
 */
public final class FragmentSocialProfileTabBinding implements ViewBinding {

    public final LinearLayout rootView;
    public final LinearLayout tabContent;

    public FragmentSocialProfileTabBinding(LinearLayout rootView, LinearLayout tabContent) {
        this.rootView = rootView;
        this.tabContent = tabContent;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
