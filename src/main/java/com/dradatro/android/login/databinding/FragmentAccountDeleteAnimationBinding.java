package com.dradatro.android.login.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the account deletion animation screen. rootView and animationView are fixed at
 * construction, and getRoot returns rootView.
 */
public final class FragmentAccountDeleteAnimationBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView animationView;

    public FragmentAccountDeleteAnimationBinding(@NonNull ConstraintLayout rootView,
                                                  @NonNull ImageView animationView) {
        this.rootView = rootView;
        this.animationView = animationView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
