package com.dradatro.android.notificationinbox.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a root LinearLayout and a content view; getRoot always returns the LinearLayout, never
 * contentView.
 */
public final class ActivityNotificationSettingsBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final View contentView;

    public ActivityNotificationSettingsBinding(@NonNull LinearLayout linearLayout, @NonNull View view) {
        this.rootLayout = linearLayout;
        this.contentView = view;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
