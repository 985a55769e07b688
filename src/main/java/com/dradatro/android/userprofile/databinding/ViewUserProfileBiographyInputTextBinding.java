/*
 * Inflates and binds a layout whose root is an RtInputField, exposing that same field as both root
 * and secondaryInput. inflate always inflates unattached, adds the root to parent itself when
 * asked, and then binds.
 */
package com.dradatro.android.userprofile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.inputfield.RtInputField;

public final class ViewUserProfileBiographyInputTextBinding implements ViewBinding {

    public final RtInputField rootView;
    public final RtInputField secondaryInput;

    public ViewUserProfileBiographyInputTextBinding(RtInputField rootView, RtInputField secondaryInput) {
        this.rootView = rootView;
        this.secondaryInput = secondaryInput;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ViewUserProfileBiographyInputTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated root rather than the parent,
        // which is the view bind needs to cast.
        View root = inflater.inflate(R.layout.view_user_profile_biography_input_text, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or addView throws.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewUserProfileBiographyInputTextBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root view is the input field itself, so the same object fills both fields; a root of
        // any other type throws ClassCastException.
        RtInputField secondaryInput = (RtInputField) rootView;
        return new ViewUserProfileBiographyInputTextBinding(secondaryInput, secondaryInput);
    }
}
