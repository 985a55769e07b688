/*
 * Wraps the view_race_description layout, a ConstraintLayout holding one TextView,
 * descriptionText; inflate builds the tree and bind looks that TextView up by ID before
 * constructing the binding.
 */
package com.dradatro.android.races.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;

public final class ViewRaceDescriptionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView descriptionText;

    /**
     * Takes the text view first and the root second, the reverse of the field order; bind passes
     * them in this order.
     */
    public ViewRaceDescriptionBinding(@NonNull TextView descriptionText,
            @NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewRaceDescriptionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false lets the inflater use parent only for the root's layout params; a true
        // attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.view_race_description, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewRaceDescriptionBinding bind(@NonNull View rootView) {
        int id = R.id.descriptionText;
        TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
        if (descriptionText == null) {
            // A missing descriptionText stops bind here with a NullPointerException carrying the
            // ID's resource name.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new ViewRaceDescriptionBinding(descriptionText, (ConstraintLayout) rootView);
    }
}
