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
    public final ExpandableTextView descriptionView;
    public final TextView titleView;
    public final View dividerView;
    public final TextView valueView;
    public final ChallengeLoyaltyMembershipView loyaltyMembershipView;
    public final TextView subtitleView;
    public final RtImageView iconView;
    public final RtImageView imageBadge;
    public final IconPlaceholderView imageBadgeImagePlaceHolder;
    public final RtImageView imageView;
    public final TextView footerView;
    public final View footerDividerView;
    public final TextView footerTextView;

    /**
     * Same-typed arguments are bound only by position. The RtImageViews at 8th, 9th and 11th
     * become icon, logo and image. The plain Views at 4th and 13th become divider and footer
     * divider. The TextViews map in order to title, value, subtitle, footer and footerText.
     */
    public ViewChallengeInformationBinding(ConstraintLayout constraintLayout, ExpandableTextView expandableTextView, TextView textView, View view, TextView textView2, ChallengeLoyaltyMembershipView challengeLoyaltyMembershipView, TextView textView3, RtImageView rtImageView, RtImageView rtImageView2, IconPlaceholderView iconPlaceholderView, RtImageView rtImageView3, TextView textView4, View view2, TextView textView5) {
        this.rootLayout = constraintLayout;
        this.descriptionView = expandableTextView;
        this.titleView = textView;
        this.dividerView = view;
        this.valueView = textView2;
        this.loyaltyMembershipView = challengeLoyaltyMembershipView;
        this.subtitleView = textView3;
        this.iconView = rtImageView;
        this.imageBadge = rtImageView2;
        this.imageBadgeImagePlaceHolder = iconPlaceholderView;
        this.imageView = rtImageView3;
        this.footerView = textView4;
        this.footerDividerView = view2;
        this.footerTextView = textView5;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
