/*
 * Binds a layout holding two RtButtons, ctaLogin and ctaTryAgain, under a ConstraintLayout root.
 * bind, given an inflated root, looks up both in that order and throws a NullPointerException
 * naming the first one missing.
 */
package com.dradatro.android.login.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dradatro.android.results.lite.R;
import com.dradatro.android.ui.components.button.RtButton;

public final class LayoutErrorCtaBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RtButton ctaLogin;

    @NonNull
    public final RtButton ctaTryAgain;

    /**
     * Public and unchecked, taking two RtButtons in a row, so swapping them compiles and binds
     * each field to the other button.
     */
    public LayoutErrorCtaBinding(@NonNull ConstraintLayout rootView, @NonNull RtButton ctaLogin,
                                  @NonNull RtButton ctaTryAgain) {
        this.rootView = rootView;
        this.ctaLogin = ctaLogin;
        this.ctaTryAgain = ctaTryAgain;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutErrorCtaBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks here with id still set, so if both are missing only ctaLogin is
        // reported.
        missingId: {
            id = R.id.ctaLogin;
            RtButton ctaLogin = ViewBindings.findChildViewById(rootView, id);
            if (ctaLogin == null) {
                break missingId;
            }

            id = R.id.ctaTryAgain;
            RtButton ctaTryAgain = ViewBindings.findChildViewById(rootView, id);
            if (ctaTryAgain == null) {
                break missingId;
            }

            // Both buttons were found, so the only remaining failure is a ClassCastException if
            // the root is not a ConstraintLayout.
            return new LayoutErrorCtaBinding((ConstraintLayout) rootView, ctaLogin, ctaTryAgain);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
