/*
 * View binding for the challenge information layout. It keeps final references to its activity
 * type, target, badge and loyalty membership views along with the dates text, and returns the
 * outer ConstraintLayout from getRoot. Nothing here fills or finds views; callers read the public
 * fields after the constructor has stored them.
 */
package com.dradatro.android.challenges.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.challenges.features.loyaltymembership.ChallengeLoyaltyMembershipView;
import com.dradatro.android.ui.components.imageview.RtImageView;
import com.dradatro.android.ui.expandabletextview.ExpandableTextView;
import com.dradatro.android.ui.placeholder.IconPlaceholderView;

public final class ViewChallengeInformationBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ExpandableTextView activityType;
    public final TextView badgeDescription;
    /**
     * Plain View separators: the fourth constructor argument becomes badgeDivider and the
     * thirteenth becomes targetDivider.
     */
    public final View badgeDivider;
    public final TextView badgeTitle;
    public final ChallengeLoyaltyMembershipView challengeLoyaltyMembershipCard;
    public final TextView dates;
    /**
     * The three RtImageViews are taken in argument order as the activity type, badge and target
     * images.
     */
    public final RtImageView imageActivityType;
    public final RtImageView imageBadge;
    public final IconPlaceholderView imageBadgeImagePlaceHolder;
    public final RtImageView imageTarget;
    public final TextView target;
    public final View targetDivider;
    public final TextView targetTitle;

    /**
     * Fields are named after the layout ids of view_challenge_information and follow their
     * alphabetical order; same-typed arguments are bound only by position.
     */
    public ViewChallengeInformationBinding(ConstraintLayout constraintLayout, ExpandableTextView expandableTextView, TextView textView, View view, TextView textView2, ChallengeLoyaltyMembershipView challengeLoyaltyMembershipView, TextView textView3, RtImageView rtImageView, RtImageView rtImageView2, IconPlaceholderView iconPlaceholderView, RtImageView rtImageView3, TextView textView4, View view2, TextView textView5) {
        this.rootLayout = constraintLayout;
        this.activityType = expandableTextView;
        // The five TextViews bind in argument order to badgeDescription, badgeTitle, dates, target
        // and targetTitle.
        this.badgeDescription = textView;
        this.badgeDivider = view;
        this.badgeTitle = textView2;
        this.challengeLoyaltyMembershipCard = challengeLoyaltyMembershipView;
        this.dates = textView3;
        this.imageActivityType = rtImageView;
        this.imageBadge = rtImageView2;
        this.imageBadgeImagePlaceHolder = iconPlaceholderView;
        this.imageTarget = rtImageView3;
        this.target = textView4;
        this.targetDivider = view2;
        this.targetTitle = textView5;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
