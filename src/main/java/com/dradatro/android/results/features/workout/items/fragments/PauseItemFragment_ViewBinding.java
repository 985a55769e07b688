/*
 * Binds a PauseItemFragment's countdown and layout views on top of the workout bindings. Every
 * lookup here is optional, so any missing id leaves its field null. unbind clears these seven
 * fields and then calls the workout unbind, which detaches the click listeners and ends with the
 * base unbind.
 */
package com.dradatro.android.results.features.workout.items.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dradatro.android.results.features.workout.items.base.WorkoutItemFragment_ViewBinding;
import com.dradatro.android.results.ui.CircularProgressView;

public class PauseItemFragment_ViewBinding extends WorkoutItemFragment_ViewBinding {
    public PauseItemFragment boundPauseItemFragment;

    @UiThread
    public PauseItemFragment_ViewBinding(PauseItemFragment pauseItemFragment, View view) {
        super(pauseItemFragment, view);
        this.boundPauseItemFragment = pauseItemFragment;
        pauseItemFragment.countdownProgress = Utils.findOptionalViewAsType(view, 2131428373, "field 'countdownProgress'", CircularProgressView.class);
        pauseItemFragment.countdownText = Utils.findOptionalViewAsType(view, 2131428371, "field 'countdownText'", TextView.class);
        pauseItemFragment.checkmark = Utils.findOptionalViewAsType(view, 2131428370, "field 'checkmark'", ImageView.class);
        // pauseTitle and progressBackground use plain findViewById, so they stay untyped Views and
        // are null when absent.
        pauseItemFragment.pauseTitle = view.findViewById(2131428376);
        pauseItemFragment.progressBackground = view.findViewById(2131428374);
        pauseItemFragment.contentWrapper = Utils.findOptionalViewAsType(view, 2131430191, "field 'contentWrapper'", ViewGroup.class);
        // Uses the same id that the workout binding reads for its content field, here typed as
        // ViewGroup; a view of another type throws.
        pauseItemFragment.content = Utils.findOptionalViewAsType(view, 2131430189, "field 'content'", ViewGroup.class);
    }

    @Override // com.dradatro.android.results.features.workout.items.base.WorkoutItemFragment_ViewBinding, com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding, butterknife.Unbinder
    public void unbind() {
        PauseItemFragment pauseItemFragment = this.boundPauseItemFragment;
        if (pauseItemFragment != null) {
            // The bound reference is cleared before the fields, so a repeated unbind throws below.
            this.boundPauseItemFragment = null;
            pauseItemFragment.countdownProgress = null;
            pauseItemFragment.countdownText = null;
            pauseItemFragment.checkmark = null;
            pauseItemFragment.pauseTitle = null;
            pauseItemFragment.progressBackground = null;
            pauseItemFragment.contentWrapper = null;
            pauseItemFragment.content = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
