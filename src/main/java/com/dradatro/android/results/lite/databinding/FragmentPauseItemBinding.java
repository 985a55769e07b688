/*
 * Binds a pause item layout: a RelativeLayout root with a checkmark, countdown, hint, title, swipe
 * hint and a circular progress view over a background view. bind checks the required children in a
 * fixed order and reports the first one missing.
 */
package com.dradatro.android.results.lite.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.ui.CircularProgressView;

public final class FragmentPauseItemBinding implements ViewBinding {
    public final ImageView checkmarkIcon;
    public final TextView countdownText;
    public final TextView hintText;
    public final CircularProgressView progressView;
    public final View progressBackground;
    public final RelativeLayout rootLayout;
    public final ImageView swipeHintIcon;
    public final TextView titleText;

    public static FragmentPauseItemBinding bind(View view) {
        // i is assigned in the else branch of each failed check rather than before each lookup. It
        // is set only once a check fails or, for the content wrapper, just before its lookup.
        int i;
        // Checks run in this order: checkmark, countdown, hint text, progress, progress
        // background, swipe hint, title, content wrapper. If the swipe hint is missing, i becomes
        // fragmentPauseItemSwipeHint and the exception names it.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.fragmentPauseItemCheckmark);
        if (imageView != null) {
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.fragmentPauseItemCountdown);
            if (textView != null) {
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.fragmentPauseItemHintText);
                if (textView2 != null) {
                    CircularProgressView circularProgressView = (CircularProgressView) ViewBindings.findChildViewById(view, R.id.fragmentPauseItemProgress);
                    if (circularProgressView != null) {
                        View progressBackgroundView = ViewBindings.findChildViewById(view, R.id.fragmentPauseItemProgressBackground);
                        if (progressBackgroundView != null) {
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.fragmentPauseItemSwipeHint);
                            if (imageView2 != null) {
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.fragmentPauseItemTitle);
                                if (textView3 != null) {
                                    // The content wrapper is required but not stored; when it is
                                    // missing, i already holds its id and control falls through to
                                    // the throw.
                                    i = R.id.workoutItemBaseContentWrapper;
                                    if (((RelativeLayout) ViewBindings.findChildViewById(view, R.id.workoutItemBaseContentWrapper)) != null) {
                                        return new FragmentPauseItemBinding((RelativeLayout) view, imageView, textView, textView2, circularProgressView, progressBackgroundView, imageView2, textView3);
                                    }
                                } else {
                                    i = R.id.fragmentPauseItemTitle;
                                }
                            } else {
                                i = R.id.fragmentPauseItemSwipeHint;
                            }
                        } else {
                            i = R.id.fragmentPauseItemProgressBackground;
                        }
                    } else {
                        i = R.id.fragmentPauseItemProgress;
                    }
                } else {
                    i = R.id.fragmentPauseItemHintText;
                }
            } else {
                i = R.id.fragmentPauseItemCountdown;
            }
        } else {
            i = R.id.fragmentPauseItemCheckmark;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The plain View parameter becomes progressBackground; the two ImageViews map to checkmark
     * then swipe hint, and the three TextViews to countdown, hint and title.
     */
    public FragmentPauseItemBinding(RelativeLayout relativeLayout, ImageView imageView, TextView textView, TextView textView2, CircularProgressView circularProgressView, View view, ImageView imageView2, TextView textView3) {
        this.rootLayout = relativeLayout;
        this.checkmarkIcon = imageView;
        this.countdownText = textView;
        this.hintText = textView2;
        this.progressView = circularProgressView;
        this.progressBackground = view;
        this.swipeHintIcon = imageView2;
        this.titleText = textView3;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
