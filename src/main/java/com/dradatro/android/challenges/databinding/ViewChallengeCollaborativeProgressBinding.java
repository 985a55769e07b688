/*
 * View binding that keeps final references to the views of the collaborative progress layout:
 * texts, an image with its placeholder, a nested content layout, both a platform ProgressBar and
 * an RtProgressBar, and a constraint Group. getRoot returns the outer ConstraintLayout.
 */
package com.dradatro.android.challenges.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.imageview.RtImageView;
import com.dradatro.android.ui.components.progressbar.RtProgressBar;
import com.dradatro.android.ui.placeholder.IconPlaceholderView;

public final class ViewChallengeCollaborativeProgressBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final RtImageView imageView;
    public final IconPlaceholderView placeholderView;
    public final ConstraintLayout contentLayout;
    public final TextView valueView;
    public final ProgressBar progressBar;
    public final RtProgressBar rtProgressBar;
    public final TextView labelView;
    public final TextView captionView;
    public final Group group;

    /**
     * Same-typed arguments bind by position only. Of the two ConstraintLayouts the first is the
     * root and the sixth is the content layout, and the five TextViews go in turn to title,
     * subtitle, value, label and caption.
     */
    public ViewChallengeCollaborativeProgressBinding(ConstraintLayout constraintLayout, TextView textView, TextView textView2, RtImageView rtImageView, IconPlaceholderView iconPlaceholderView, ConstraintLayout constraintLayout2, TextView textView3, ProgressBar progressBar2, RtProgressBar rtProgressBar2, TextView textView4, TextView textView5, Group group2) {
        this.rootLayout = constraintLayout;
        this.titleView = textView;
        this.subtitleView = textView2;
        this.imageView = rtImageView;
        this.placeholderView = iconPlaceholderView;
        this.contentLayout = constraintLayout2;
        this.valueView = textView3;
        this.progressBar = progressBar2;
        this.rtProgressBar = rtProgressBar2;
        this.labelView = textView4;
        this.captionView = textView5;
        this.group = group2;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
