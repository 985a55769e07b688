package com.dradatro.android.notificationinbox.databinding;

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

    /**
     * getRoot returns the LinearLayout. The switch is reached only through toggleSwitch and is
     * never the root.
     */
    public SubcategoryItemBinding(@NonNull LinearLayout linearLayout, @NonNull SwitchCompat switchCompat) {
        this.rootLayout = linearLayout;
        this.toggleSwitch = switchCompat;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
