/*
 * Holds a subcategory row's LinearLayout root, which getRoot returns, and its SwitchCompat toggle;
 * the caller passes in both, so nothing is inflated here.
 */
package com.dradatro.android.notificationsettings.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

public final class SubcategoryItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final SwitchCompat toggleSwitch;

    public SubcategoryItemBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat toggleSwitch) {
        this.rootLayout = rootView;
        this.toggleSwitch = toggleSwitch;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
