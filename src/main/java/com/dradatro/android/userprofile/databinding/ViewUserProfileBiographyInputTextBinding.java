package com.dradatro.android.userprofile.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.inputfield.RtInputField;

/**
 * Both fields are RtInputField. getRoot returns rootView, and secondaryInput is whatever second
 * field the constructor received.
 */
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
}
