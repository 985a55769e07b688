package com.dradatro.android.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;

/**
 * Binding for the account deletion screen. It holds only the root layout and the delete button,
 * both set once in the constructor.
 */
public final class FragmentAccountDeleteBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RtButton deleteButton;

    public FragmentAccountDeleteBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull RtButton deleteButton) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
