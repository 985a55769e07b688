package com.dradatro.android.creatorsclub.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.imageview.RtIconImageView;

/**
 * Holds view references only; getRoot returns the root layout.
 */
public final class ActivityCreatorsPassExplanationBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RtButton actionButton;
    public final RtIconImageView iconView;
    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;

    /**
     * Arguments arrive as root, icon, button, title, subtitle, image, not in field order. Swapping
     * the two TextView arguments still compiles but mislabels title and subtitle.
     */
    public ActivityCreatorsPassExplanationBinding(ConstraintLayout constraintLayout, RtIconImageView rtIconImageView, RtButton rtButton, TextView titleTextView, TextView subtitleTextView, ImageView imageView) {
        this.rootView = constraintLayout;
        this.iconView = rtIconImageView;
        this.actionButton = rtButton;
        this.titleText = titleTextView;
        this.subtitleText = subtitleTextView;
        this.imageView = imageView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
