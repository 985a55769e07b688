/*
 * Extends the workout bindings with a RepetitionBasedItemFragment's bottom-left text and
 * onboarding views, and serves as the base for the auto-progress binding. The text view is
 * required and must be a TextView, while the onboarding view may be absent.
 */
package com.dradatro.android.results.features.workout.items.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dradatro.android.results.features.workout.items.base.WorkoutItemFragment_ViewBinding;

public class RepetitionBasedItemFragment_ViewBinding extends WorkoutItemFragment_ViewBinding {
    public RepetitionBasedItemFragment boundRepetitionBasedItemFragment;

    @UiThread
    public RepetitionBasedItemFragment_ViewBinding(RepetitionBasedItemFragment repetitionBasedItemFragment, View view) {
        super(repetitionBasedItemFragment, view);
        this.boundRepetitionBasedItemFragment = repetitionBasedItemFragment;
        // Throws at bind time if the view is missing or is not a TextView.
        repetitionBasedItemFragment.bottomLeftTextView = Utils.findRequiredViewAsType(view, 2131428423, "field 'bottomLeftTextView'", TextView.class);
        // Plain findViewById returns null when the layout lacks this id.
        repetitionBasedItemFragment.onboardingView = view.findViewById(2131428421);
    }

    @Override // com.dradatro.android.results.features.workout.items.base.WorkoutItemFragment_ViewBinding, com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding, butterknife.Unbinder
    public void unbind() {
        RepetitionBasedItemFragment repetitionBasedItemFragment = this.boundRepetitionBasedItemFragment;
        if (repetitionBasedItemFragment != null) {
            this.boundRepetitionBasedItemFragment = null;
            repetitionBasedItemFragment.bottomLeftTextView = null;
            repetitionBasedItemFragment.onboardingView = null;
            // After its two fields are cleared, the chain continues through the workout unbind to
            // the base unbind.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
