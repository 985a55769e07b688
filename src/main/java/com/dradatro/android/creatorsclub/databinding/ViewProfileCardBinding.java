/*
 * Binds the profile card layout, exposing the root, a content container, a level label and
 * progress bar, a rewards card wrapper and a points label as public fields. Inflation goes through
 * bind, which checks eight child IDs in a fixed order. It stops at the first missing ID and throws
 * a NullPointerException carrying that ID's resource name. bind still requires all three
 * guidelines to be present, so a layout lacking any of them fails to bind.
 */
package com.dradatro.android.creatorsclub.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.creatorsclub.ui.rewards.card.RedeemRewardsCardComposeWrapper;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.progressbar.RtProgressBar;

public final class ViewProfileCardBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout content;
    public final RtProgressBar levelProgress;
    public final TextView currentLevel;
    public final RedeemRewardsCardComposeWrapper redeemRewardsCard;
    public final TextView totalPoints;

    /**
     * The three guidelines are accepted but can't be reached from this binding. The level and
     * points views are both TextViews, so swapping them still compiles.
     */
    public ViewProfileCardBinding(ConstraintLayout constraintLayout, ConstraintLayout contentLayout, TextView titleTextView, Guideline firstGuideline, Guideline secondGuideline, Guideline thirdGuideline, RtProgressBar rtProgressBar, RedeemRewardsCardComposeWrapper redeemRewardsCard, TextView valueTextView) {
        this.rootView = constraintLayout;
        this.content = contentLayout;
        // The constructor's third argument becomes currentLevel and its last becomes totalPoints,
        // and bind passes them in that order.
        this.currentLevel = titleTextView;
        this.levelProgress = rtProgressBar;
        this.redeemRewardsCard = redeemRewardsCard;
        this.totalPoints = valueTextView;
    }

    /**
     * getRoot is narrowed to return ConstraintLayout, so callers get the root without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewProfileCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewProfileCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, then added to the parent only when asked; passing
        // null with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.view_profile_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewProfileCardBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so after a break it names the missing view. For
        // example, if levelProgress is absent, the first five lookups succeed and id is left as
        // R.id.levelProgress, whose resource name goes into the message.
        int id;
        missingId: {
            id = R.id.content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.currentLevel;
            TextView currentLevel = ViewBindings.findChildViewById(rootView, id);
            if (currentLevel == null) {
                break missingId;
            }

            id = R.id.firstGuideline;
            Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
            if (firstGuideline == null) {
                break missingId;
            }

            id = R.id.secondGuideline;
            Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
            if (secondGuideline == null) {
                break missingId;
            }

            id = R.id.thirdGuideline;
            Guideline thirdGuideline = ViewBindings.findChildViewById(rootView, id);
            if (thirdGuideline == null) {
                break missingId;
            }

            id = R.id.levelProgress;
            RtProgressBar levelProgress = ViewBindings.findChildViewById(rootView, id);
            if (levelProgress == null) {
                break missingId;
            }

            id = R.id.redeemRewardsCard;
            RedeemRewardsCardComposeWrapper redeemRewardsCard = ViewBindings.findChildViewById(rootView, id);
            if (redeemRewardsCard == null) {
                break missingId;
            }

            id = R.id.totalPoints;
            TextView totalPoints = ViewBindings.findChildViewById(rootView, id);
            if (totalPoints == null) {
                break missingId;
            }

            // Argument order must match the constructor: content, currentLevel, the three
            // guidelines, levelProgress, redeemRewardsCard, then totalPoints.
            return new ViewProfileCardBinding((ConstraintLayout) rootView, content, currentLevel,
                    firstGuideline, secondGuideline, thirdGuideline, levelProgress, redeemRewardsCard,
                    totalPoints);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
