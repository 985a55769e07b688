package com.dradatro.android.notificationinbox.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a root FrameLayout and a content view; getRoot always returns the FrameLayout, never
 * contentView.
 */
public final class ActivityInboxBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final View contentView;

    public ActivityInboxBinding(@NonNull FrameLayout frameLayout, @NonNull View view) {
        this.rootLayout = frameLayout;
        this.contentView = view;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
