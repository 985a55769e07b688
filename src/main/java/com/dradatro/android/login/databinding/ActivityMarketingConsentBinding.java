/*
 * Holds direct references to the views of the marketing consent screen so callers can reach them
 * without lookups. The constructor only stores the views it is given, including a nested binding
 * for the button container; getRoot returns the ConstraintLayout passed as rootView.
 */
package com.dradatro.android.login.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView;

public final class ActivityMarketingConsentBinding implements ViewBinding {
    public final ButtonContainerDefaultMarketingConsentBinding buttonContainer;
    public final ConstraintLayout rootLayout;
    public final LinearLayout contentLayout;
    public final TextView titleText;
    public final RtEmptyStateView emptyStateView;
    public final ProgressBar progressBar;
    public final TextView descriptionText;
    public final ScrollView scrollView;
    public final RtButton confirmButton;

    /**
     * Takes views that already exist; each argument is stored in the field of the same name,
     * except rootView, which becomes rootLayout.
     */
    public ActivityMarketingConsentBinding(ConstraintLayout rootView, ButtonContainerDefaultMarketingConsentBinding buttonContainer, LinearLayout contentLayout, TextView titleText, RtEmptyStateView emptyStateView, ProgressBar progressBar, TextView descriptionText, ScrollView scrollView, RtButton confirmButton) {
        this.rootLayout = rootView;
        this.buttonContainer = buttonContainer;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.emptyStateView = emptyStateView;
        this.progressBar = progressBar;
        this.descriptionText = descriptionText;
        this.scrollView = scrollView;
        this.confirmButton = confirmButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        // The root is the first constructor argument, not the inner content or scroll layout.
        return this.rootLayout;
    }
}
