/*
 * View binding for the redeem rewards card, rooted in a ConstraintLayout. It exposes the icon,
 * title and button for callers to fill in, and getRoot returns the layout.
 */
package com.dradatro.android.creatorsclub.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;

public final class ViewRedeemRewardsCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView icon;
    public final TextView title;
    public final RtButton button;

    /**
     * The fields take, in argument order, the layout, the first ImageView, the TextView and the
     * RtButton. The guideline arguments and the second ImageView go to no field.
     */
    public ViewRedeemRewardsCardBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, Guideline guideline, Guideline guideline2, Guideline guideline3, Guideline guideline4, ImageView imageView2, RtButton rtButton) {
        this.rootView = constraintLayout;
        this.icon = imageView;
        this.title = textView;
        this.button = rtButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
