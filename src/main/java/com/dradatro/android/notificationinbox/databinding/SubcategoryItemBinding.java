/*
 * Binds the subcategory_item layout: a LinearLayout root holding a SwitchCompat with id
 * settingsSwitch. Inflation goes through the two inflate overloads into bind, the only caller of
 * the private constructor, so every instance holds a non-null switch.
 */
package com.dradatro.android.notificationinbox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

/**
 * View binding of layout/subcategory_item.xml, as the view-binding generator writes it.
 */
public final class SubcategoryItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwitchCompat settingsSwitch;

    private SubcategoryItemBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat settingsSwitch) {
        this.rootView = rootView;
        this.settingsSwitch = settingsSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SubcategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SubcategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Attaching is left to addView, so bind sees the root of the layout. Passing
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.subcategory_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SubcategoryItemBinding bind(@NonNull View rootView) {
        int id = R.id.settingsSwitch;
        SwitchCompat settingsSwitch = ViewBindings.findChildViewById(rootView, id);
        if (settingsSwitch == null) {
            // Looks up the resource name, so the message names settingsSwitch rather than a
            // number.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new SubcategoryItemBinding((LinearLayout) rootView, settingsSwitch);
    }
}
