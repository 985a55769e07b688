package com.dradatro.android.results.lite.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dradatro.android.ui.components.button.RtButton;

/**
 * Of the constructor's views, only rootView and primaryAction are kept as fields. The image and
 * secondaryAction cannot be reached through this binding.
 */
public final class ViewTrainingPlanComebackCardBinding implements ViewBinding {

    @NonNull
    public final RtButton primaryAction;

    @NonNull
    public final ConstraintLayout rootView;

    public ViewTrainingPlanComebackCardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image, @NonNull RtButton primaryAction, @NonNull RtButton secondaryAction) {
        this.rootView = rootView;
        this.primaryAction = primaryAction;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }
}
