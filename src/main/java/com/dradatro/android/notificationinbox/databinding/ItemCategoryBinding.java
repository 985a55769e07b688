package com.dradatro.android.notificationinbox.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemCategoryBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView titleText;

    /**
     * The root LinearLayout comes first; titleText is only a child field, and getRoot always
     * returns the LinearLayout.
     */
    public ItemCategoryBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView) {
        this.rootLayout = linearLayout;
        this.titleText = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }
}
