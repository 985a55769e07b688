/*
 * Holds the notification settings screen's views as the caller supplies them, with no inflation
 * here; getRoot returns the LinearLayout root for the ViewBinding contract, and contentView is
 * exposed only as a plain View.
 */
package com.dradatro.android.notificationsettings.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityNotificationSettingsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final View contentView;

    public ActivityNotificationSettingsBinding(@NonNull LinearLayout rootView, @NonNull View contentView) {
        this.rootLayout = rootView;
        this.contentView = contentView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
