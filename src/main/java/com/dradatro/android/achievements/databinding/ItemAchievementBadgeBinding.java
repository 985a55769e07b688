package com.dradatro.android.achievements.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding rooted at the LinearLayout passed first; badgeImage is the only child view it
 * exposes.
 */
public final class ItemAchievementBadgeBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final ImageView badgeImage;

    public ItemAchievementBadgeBinding(LinearLayout rootView, TextView firstText, ImageView badgeImage, LinearLayout innerLayout, TextView secondText, TextView thirdText) {
        this.rootView = rootView;
        this.badgeImage = badgeImage;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
