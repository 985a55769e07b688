package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Holds the inflated views. getRoot returns the RelativeLayout passed first to the constructor.
 */
public final class ActivityProgressPicFullScreenBinding implements ViewBinding {
    public final RelativeLayout rootLayout;
    public final ViewPager picturePager;

    public ActivityProgressPicFullScreenBinding(RelativeLayout relativeLayout, ViewPager viewPager) {
        this.rootLayout = relativeLayout;
        this.picturePager = viewPager;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
