package com.dradatro.android.creatorsclub.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;

/**
 * Holds the list item's root layout and its subscription button; both references are stored as
 * given, with no null checks.
 */
public final class ListItemPremiumRewardSubscriptionBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final RtButton subscriptionButton;

    public ListItemPremiumRewardSubscriptionBinding(ConstraintLayout rootView, RtButton subscriptionButton) {
        this.rootLayout = rootView;
        this.subscriptionButton = subscriptionButton;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
