/*
 * Fills the start page's headline, subhead, hint and arrow fields from the inflated layout, on top
 * of the base fields bound by the superclass. unbind nulls them and can run only once.
 */
package com.dradatro.android.results.fragments.workoutpager;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.dradatro.android.common.R;
import com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding;

public class StartWorkoutItemFragment_ViewBinding extends BaseItemFragment_ViewBinding {
    /**
     * Set in the constructor and cleared by unbind, whose null check relies on it.
     */
    private StartWorkoutItemFragment target;

    @UiThread
    public StartWorkoutItemFragment_ViewBinding(StartWorkoutItemFragment startWorkoutItemFragment, View view) {
        super(startWorkoutItemFragment, view);
        this.target = startWorkoutItemFragment;
        // The three text views are found and cast to TextView, and a missing id throws with the
        // field name in the message.
        startWorkoutItemFragment.headline = Utils.findRequiredViewAsType(view, R.id.headline, "field 'headline'", TextView.class);
        startWorkoutItemFragment.subhead = Utils.findRequiredViewAsType(view, R.id.subhead, "field 'subhead'", TextView.class);
        startWorkoutItemFragment.hint = Utils.findRequiredViewAsType(view, R.id.hint, "field 'hint'", TextView.class);
        // The arrow stays a plain View because the start page only animates its translationY.
        startWorkoutItemFragment.arrow = Utils.findRequiredView(view, R.id.arrow, "field 'arrow'");
    }

    @Override
    public void unbind() {
        StartWorkoutItemFragment startWorkoutItemFragment = this.target;
        // A second call throws IllegalStateException.
        if (startWorkoutItemFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        startWorkoutItemFragment.headline = null;
        startWorkoutItemFragment.subhead = null;
        startWorkoutItemFragment.hint = null;
        startWorkoutItemFragment.arrow = null;
        // Clears the base fields last.
        super.unbind();
    }
}
