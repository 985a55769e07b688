package com.dradatro.android.creatorsclub.databinding;

import android.view.View;

import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

/**
 * Pairs the root ComposeView with a second ComposeView; the constructor stores both as given, with
 * no null checks.
 */
public final class ActivityMembershipLiteBinding implements ViewBinding {

    public final ComposeView rootComposeView;

    public final ComposeView membershipComposeView;

    public ActivityMembershipLiteBinding(ComposeView rootView, ComposeView membershipComposeView) {
        this.rootComposeView = rootView;
        this.membershipComposeView = membershipComposeView;
    }

    @Override
    public final View getRoot() {
        return this.rootComposeView;
    }
}
