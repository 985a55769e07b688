/*
 * Binds a TimeBasedItemFragment's countdown, text and background views on top of the workout
 * bindings. None of its lookups is required. The typed ones return null when absent but throw on a
 * view of the wrong type, and the four plain findViewById calls return null when absent. unbind
 * clears all ten fields, then the workout unbind detaches the click listeners and hands off to the
 * base unbind.
 */
package com.dradatro.android.results.features.workout.items.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dradatro.android.results.features.workout.items.base.WorkoutItemFragment_ViewBinding;
import com.dradatro.android.results.ui.CircularProgressView;

public class TimeBasedItemFragment_ViewBinding extends WorkoutItemFragment_ViewBinding {
    public TimeBasedItemFragment boundTimeBasedItemFragment;

    @UiThread
    public TimeBasedItemFragment_ViewBinding(TimeBasedItemFragment timeBasedItemFragment, View view) {
        super(timeBasedItemFragment, view);
        this.boundTimeBasedItemFragment = timeBasedItemFragment;
        // Both layout fields are typed RelativeLayout, so a layout that uses another ViewGroup
        // under these ids throws here.
        timeBasedItemFragment.contentContainerLayout = Utils.findOptionalViewAsType(view, 2131430190, "field 'contentContainerLayout'", RelativeLayout.class);
        // itemContent is looked up by the same id that the workout binding uses for its content
        // field.
        timeBasedItemFragment.itemContent = Utils.findOptionalViewAsType(view, 2131430189, "field 'itemContent'", RelativeLayout.class);
        timeBasedItemFragment.countdownProgress = Utils.findOptionalViewAsType(view, 2131428460, "field 'countdownProgress'", CircularProgressView.class);
        timeBasedItemFragment.bottomLeftTextView = Utils.findOptionalViewAsType(view, 2131428457, "field 'bottomLeftTextView'", TextView.class);
        timeBasedItemFragment.additionalTimeText = Utils.findOptionalViewAsType(view, 2131428458, "field 'additionalTimeText'", TextView.class);
        timeBasedItemFragment.getReadyText = Utils.findOptionalViewAsType(view, 2131428459, "field 'getReadyText'", TextView.class);
        // These four are untyped Views; checkmark here is a plain View, not an ImageView.
        timeBasedItemFragment.progressBackground = view.findViewById(2131428461);
        timeBasedItemFragment.progressBackgroundFinished = view.findViewById(2131428462);
        timeBasedItemFragment.progressBackgroundDummy = view.findViewById(2131428295);
        timeBasedItemFragment.checkmark = view.findViewById(2131428456);
    }

    @Override // com.dradatro.android.results.features.workout.items.base.WorkoutItemFragment_ViewBinding, com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding, butterknife.Unbinder
    public void unbind() {
        TimeBasedItemFragment timeBasedItemFragment = this.boundTimeBasedItemFragment;
        if (timeBasedItemFragment != null) {
            // The bound reference is nulled first, so a second unbind throws instead of clearing
            // again.
            this.boundTimeBasedItemFragment = null;
            timeBasedItemFragment.contentContainerLayout = null;
            timeBasedItemFragment.itemContent = null;
            timeBasedItemFragment.countdownProgress = null;
            timeBasedItemFragment.bottomLeftTextView = null;
            timeBasedItemFragment.additionalTimeText = null;
            timeBasedItemFragment.getReadyText = null;
            timeBasedItemFragment.progressBackground = null;
            timeBasedItemFragment.progressBackgroundFinished = null;
            timeBasedItemFragment.progressBackgroundDummy = null;
            timeBasedItemFragment.checkmark = null;
            // Runs only after all ten fields here have been cleared.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
