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
    public final RtButton loginButton;

    @NonNull
    public final RtButton tryAgainButton;

    public LayoutErrorCtaBinding(@NonNull ConstraintLayout rootView, @NonNull RtButton loginButton,
                                  @NonNull RtButton tryAgainButton) {
        this.rootView = rootView;
        this.loginButton = loginButton;
        this.tryAgainButton = tryAgainButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Builds the binding from an inflated view. Both buttons must be present under rootView and
     * are checked in the order shown.
     */
    @NonNull
    public static LayoutErrorCtaBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.ctaLogin;
            RtButton loginButton = ViewBindings.a(id, rootView);
            if (loginButton == null) {
                break missingId;
            }

            id = R.id.ctaTryAgain;
            RtButton tryAgainButton = ViewBindings.a(id, rootView);
            if (tryAgainButton == null) {
                break missingId;
            }

            return new LayoutErrorCtaBinding((ConstraintLayout) rootView, loginButton, tryAgainButton);
        }
        // Reached only through a break. The message carries the full resource name, such as
        // "<package>:id/ctaTryAgain" when the second button is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
