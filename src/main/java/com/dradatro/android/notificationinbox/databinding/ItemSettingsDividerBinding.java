/*
 * Wraps the LinearLayout root of item_settings_divider, which has no child views to bind; bind
 * checks only that the root is non-null before casting it.
 */
package com.dradatro.android.notificationinbox.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSettingsDividerBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    public ItemSettingsDividerBinding(@NonNull LinearLayout linearLayout) {
        this.rootLayout = linearLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }

    /** Binds layout/item_settings_divider.xml (the root alone). */
    @NonNull
    public static ItemSettingsDividerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException when the root is not a LinearLayout.
        return new ItemSettingsDividerBinding((LinearLayout) rootView);
    }
}
