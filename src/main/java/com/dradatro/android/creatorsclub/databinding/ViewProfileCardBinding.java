package com.dradatro.android.creatorsclub.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.creatorsclub.ui.rewards.card.RedeemRewardsCard;
import com.dradatro.android.ui.components.progressbar.RtProgressBar;

public final class ViewProfileCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RtProgressBar progressBar;
    public final TextView titleText;
    public final TextView valueText;

    /**
     * Only root, title, progress bar and value text are kept. The content layout, the three
     * guidelines and the RedeemRewardsCard are accepted but can't be reached from this binding.
     * Title and value are both TextViews, so swapping them still compiles.
     */
    public ViewProfileCardBinding(ConstraintLayout constraintLayout, ConstraintLayout contentLayout, TextView titleTextView, Guideline firstGuideline, Guideline secondGuideline, Guideline thirdGuideline, RtProgressBar rtProgressBar, RedeemRewardsCard redeemRewardsCard, TextView valueTextView) {
        this.rootView = constraintLayout;
        this.titleText = titleTextView;
        this.progressBar = rtProgressBar;
        this.valueText = valueTextView;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
