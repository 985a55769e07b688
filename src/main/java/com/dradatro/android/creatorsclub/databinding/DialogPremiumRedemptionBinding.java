package com.dradatro.android.creatorsclub.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;

/**
 * Holds the dialog's root layout and its redeem button; the constructor stores both references as
 * given, unchecked.
 */
public final class DialogPremiumRedemptionBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final RtButton redeemButton;

    public DialogPremiumRedemptionBinding(ConstraintLayout rootView, RtButton redeemButton) {
        this.rootLayout = rootView;
        this.redeemButton = redeemButton;
    }

    @Override
    public final View getRoot() {
        return this.rootLayout;
    }
}
