/*
 * Exposes the marketing consent block of the login flow: its LinearLayout root, two checkboxes and
 * a confirm button, each held in a final field, with getRoot returning the root.
 */
package com.dradatro.android.login.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.dradatro.android.ui.components.button.RtButton;

public final class ButtonContainerExplicitMarketingConsentBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RtButton confirmButton;
    public final MaterialCheckBox firstCheckBox;
    public final MaterialCheckBox secondCheckBox;

    /**
     * Both checkboxes share a type, so firstMaterialCheckBox and secondMaterialCheckBox must be
     * passed in this order to land in the right fields.
     */
    public ButtonContainerExplicitMarketingConsentBinding(LinearLayout linearLayout, LinearLayout containerLayout, MaterialCheckBox firstMaterialCheckBox, RtButton rtButton, MaterialCheckBox secondMaterialCheckBox) {
        this.rootView = linearLayout;
        this.firstCheckBox = firstMaterialCheckBox;
        this.confirmButton = rtButton;
        this.secondCheckBox = secondMaterialCheckBox;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
