/*
 * Wraps only the LinearLayout root of a divider row, as the caller supplies it, and getRoot
 * returns it for the ViewBinding contract.
 */
package com.dradatro.android.notificationsettings.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSettingsDividerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    public ItemSettingsDividerBinding(@NonNull LinearLayout rootView) {
        this.rootLayout = rootView;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
