package com.dradatro.android.creatorsclub.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps only a root FrameLayout; there are no child view fields to bind.
 */
public final class ListItemPremiumRewardSubscriptionLoadingBinding implements ViewBinding {

    public final FrameLayout rootLayout;

    public ListItemPremiumRewardSubscriptionLoadingBinding(FrameLayout rootView) {
        this.rootLayout = rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
