package com.dradatro.android.partneraccounts.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the custom partner web view connection screen; getRoot always returns rootLayout,
 * the only view this class keeps.
 */
public final class ActivityCustomPartnerWebviewConnectionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    public ActivityCustomPartnerWebviewConnectionBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull View view) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
