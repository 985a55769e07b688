/*
 * Wraps the full-screen progress picture layout, a RelativeLayout root holding a ViewPager, with
 * inflate and bind factories that verify the pager exists.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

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

    public static ActivityProgressPicFullScreenBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params.
        return inflate(inflater, null, false);
    }

    public static ActivityProgressPicFullScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach false returns the new root rather than the parent, and attaching
        // by hand keeps bind working on that root. Passing attachToParent true with a null parent
        // throws on addView.
        View root = inflater.inflate(R.layout.activity_progress_pic_full_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityProgressPicFullScreenBinding bind(View rootView) {
        int id = R.id.picturePager;
        ViewPager picturePager = ViewBindings.findChildViewById(rootView, id);
        if (picturePager != null) {
            // The root is cast to RelativeLayout, so a different root type in the layout fails
            // with ClassCastException.
            return new ActivityProgressPicFullScreenBinding((RelativeLayout) rootView, picturePager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
