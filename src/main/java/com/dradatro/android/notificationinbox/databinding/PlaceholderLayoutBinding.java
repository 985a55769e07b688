/*
 * Binds the placeholder layout: a ConstraintLayout root and a nested ConstraintLayout with id
 * placeholderContainer. The single inflate overload inflates without attaching, adds the root to
 * the parent when asked, and hands it to bind. bind requires the nested container and otherwise
 * throws with its resource name.
 */
package com.dradatro.android.notificationinbox.databinding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.dradatro.android.results.lite.R;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PlaceholderLayoutBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout placeholderContainer;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * The first argument is the root, the second the nested container.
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

    @NonNull
    public static PlaceholderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent may be null only when attachToParent is false; otherwise addView below
        // throws.
        View root = inflater.inflate(R.layout.placeholder_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlaceholderLayoutBinding bind(@NonNull View rootView) {
        int id = R.id.placeholderContainer;
        ConstraintLayout placeholderContainer = ViewBindings.findChildViewById(rootView, id);
        if (placeholderContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException when the root is not a ConstraintLayout.
        return new PlaceholderLayoutBinding((ConstraintLayout) rootView, placeholderContainer);
    }
}
