package com.dradatro.android.challenges.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.challenges.features.compactview.ItemChallengeProgressCardView;

/**
 * The root is a plain View rather than a layout; getRoot returns whatever view was passed first.
 */
public final class ViewPromotedChallengeBinding implements ViewBinding {
    public final View rootView;
    public final ItemChallengeProgressCardView progressCardView;

    public ViewPromotedChallengeBinding(View view, ItemChallengeProgressCardView itemChallengeProgressCardView) {
        this.rootView = view;
        this.progressCardView = itemChallengeProgressCardView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
