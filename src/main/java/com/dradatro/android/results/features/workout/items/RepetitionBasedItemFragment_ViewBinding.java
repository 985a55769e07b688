/*
 * Connects RepetitionBasedItemFragment's label and optional onboarding view to views found under a
 * root view, and clears them again. The label lookup is required, while the onboarding view is
 * looked up directly and may be null. unbind nulls both, then calls the parent, and throws on a
 * second call.
 */
package com.dradatro.android.results.features.workout.items;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dradatro.android.results.features.workout.items.base.WorkoutItemFragment_ViewBinding;
import com.dradatro.android.results.lite.R2;

@SuppressWarnings("ALL")
public class RepetitionBasedItemFragment_ViewBinding extends WorkoutItemFragment_ViewBinding {

    public RepetitionBasedItemFragment target;

    @UiThread
    public RepetitionBasedItemFragment_ViewBinding(RepetitionBasedItemFragment target, View source) {
        super(target, source);

        this.target = target;

        // A plain lookup, unlike the required ones, so a missing onboarding layout leaves the
        // field null instead of failing.
        target.onboardingView = source.findViewById(R2.id.onboarding_layout);
        target.bottomLeftTextView = Utils.findRequiredViewAsType(source, R2.id.bottom_left_text, "field 'bottomLeftTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        RepetitionBasedItemFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as used up before any field is touched.
        this.target = null;

        target.onboardingView = null;
        target.bottomLeftTextView = null;

        super.unbind();
    }

}
