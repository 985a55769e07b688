package com.dradatro.android.creatorsclub.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

/**
 * Pairs a root ComposeView with a wrapper ComposeView; getRoot returns the one passed as rootView.
 */
public final class ViewRedeemRewardsCardComposeWrapperBinding implements ViewBinding {

    public final ComposeView rootComposeView;

    public final ComposeView wrapperComposeView;

    public ViewRedeemRewardsCardComposeWrapperBinding(ComposeView rootView, ComposeView wrapperComposeView) {
        this.rootComposeView = rootView;
        this.wrapperComposeView = wrapperComposeView;
    }

    @Override
    public final View getRoot() {
        return this.rootComposeView;
    }
}
