/*
 * Adds an AutoProgressItemFragment's auto-progress views to the repetition-based bindings it
 * extends. Construction runs up the chain, so the workout and base views are bound before these.
 * unbind clears these fields and then defers to the repetition-based unbind, which continues down
 * to the base. Only progressView is required: a missing or wrongly typed view for it throws, while
 * the other lookups leave null when the id is absent.
 */
package com.dradatro.android.results.features.workout.items.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dradatro.android.results.ui.VerticalProgressView;

public class AutoProgressItemFragment_ViewBinding extends RepetitionBasedItemFragment_ViewBinding {
    public AutoProgressItemFragment boundAutoProgressItemFragment;

    @UiThread
    public AutoProgressItemFragment_ViewBinding(AutoProgressItemFragment autoProgressItemFragment, View view) {
        super(autoProgressItemFragment, view);
        this.boundAutoProgressItemFragment = autoProgressItemFragment;
        // findRequiredViewAsType throws when the view is absent or is not a VerticalProgressView.
        autoProgressItemFragment.progressView = Utils.findRequiredViewAsType(view, 2131428244, "field 'progressView'", VerticalProgressView.class);
        autoProgressItemFragment.getReadyText = Utils.findOptionalViewAsType(view, 2131428243, "field 'getReadyText'", TextView.class);
        autoProgressItemFragment.countdownText = Utils.findOptionalViewAsType(view, 2131428242, "field 'countdownText'", TextView.class);
        autoProgressItemFragment.contentContainerLayout = Utils.findOptionalViewAsType(view, 2131428422, "field 'contentContainerLayout'", ViewGroup.class);
        autoProgressItemFragment.itemContent = Utils.findOptionalViewAsType(view, 2131428420, "field 'itemContent'", ViewGroup.class);
    }

    @Override // com.dradatro.android.results.features.workout.items.fragments.RepetitionBasedItemFragment_ViewBinding, com.dradatro.android.results.features.workout.items.base.WorkoutItemFragment_ViewBinding, com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding, butterknife.Unbinder
    public void unbind() {
        AutoProgressItemFragment autoProgressItemFragment = this.boundAutoProgressItemFragment;
        if (autoProgressItemFragment != null) {
            // The bound reference is nulled first, so a second unbind throws instead of clearing
            // twice.
            this.boundAutoProgressItemFragment = null;
            autoProgressItemFragment.progressView = null;
            autoProgressItemFragment.getReadyText = null;
            autoProgressItemFragment.countdownText = null;
            autoProgressItemFragment.contentContainerLayout = null;
            autoProgressItemFragment.itemContent = null;
            // The superclass unbind then clears bottomLeftTextView, onboardingView and the workout
            // and base fields in turn.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
