package com.dradatro.android.login.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;

/**
 * Unlike the other bindings here, the root is a ScrollView, so getRoot returns that ScrollView
 * itself.
 */
public final class FragmentSeeEmailToConfirmBinding implements ViewBinding {
    @NonNull
    public final ScrollView rootView;

    @NonNull
    public final RtButton confirmButton;

    public FragmentSeeEmailToConfirmBinding(@NonNull ScrollView rootView,
                                             @NonNull RtButton confirmButton) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
