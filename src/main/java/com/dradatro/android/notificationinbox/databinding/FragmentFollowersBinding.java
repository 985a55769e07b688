package com.dradatro.android.notificationinbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;

public final class FragmentFollowersBinding implements ViewBinding {

    @NonNull
    public final RtButton followButton;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The root comes first, then the button. getRoot returns the ConstraintLayout; the button is
     * reached only through followButton.
     */
    public FragmentFollowersBinding(@NonNull ConstraintLayout constraintLayout, @NonNull RtButton rtButton) {
        this.rootLayout = constraintLayout;
        this.followButton = rtButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
