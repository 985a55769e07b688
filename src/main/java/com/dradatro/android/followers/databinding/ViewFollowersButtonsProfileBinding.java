/*
 * Pairs a root view with a SocialConnectionStateUi component for a profile buttons layout; both
 * references are fixed at construction, and getRoot returns the root unchanged.
 */
package com.dradatro.android.followers.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.followers.connectionstate.ui.SocialConnectionStateUi;

public final class ViewFollowersButtonsProfileBinding implements ViewBinding {

    public final SocialConnectionStateUi connectionStateUi;

    public final View rootView;

    public ViewFollowersButtonsProfileBinding(View rootView, SocialConnectionStateUi connectionStateUi) {
        this.rootView = rootView;
        this.connectionStateUi = connectionStateUi;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
