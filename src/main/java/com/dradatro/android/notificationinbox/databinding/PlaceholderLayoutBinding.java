package com.dradatro.android.notificationinbox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PlaceholderLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout placeholderContainer;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Both arguments are ConstraintLayouts: the first becomes the root and the second
     * placeholderContainer. Swapping them still compiles but changes getRoot.
     */
    public PlaceholderLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2) {
        this.rootLayout = constraintLayout;
        this.placeholderContainer = constraintLayout2;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
