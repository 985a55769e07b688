/*
 * Binds a StartWorkoutItemFragment's headline, subhead, hint and arrow views on top of the base
 * bindings, and every lookup is required. The three text fields must resolve to TextViews, while
 * arrow may be any View. unbind clears all four before the base unbind clears the shared views,
 * and calling it twice throws.
 */
package com.dradatro.android.results.features.workout.items.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding;

public class StartWorkoutItemFragment_ViewBinding extends BaseItemFragment_ViewBinding {
    public StartWorkoutItemFragment boundStartWorkoutItemFragment;

    @UiThread
    public StartWorkoutItemFragment_ViewBinding(StartWorkoutItemFragment startWorkoutItemFragment, View view) {
        super(startWorkoutItemFragment, view);
        this.boundStartWorkoutItemFragment = startWorkoutItemFragment;
        // Required lookups throw during construction instead of leaving a null field, so a bound
        // fragment has all four set until unbind.
        startWorkoutItemFragment.headline = Utils.findRequiredViewAsType(view, 2131428453, "field 'headline'", TextView.class);
        startWorkoutItemFragment.subhead = Utils.findRequiredViewAsType(view, 2131428455, "field 'subhead'", TextView.class);
        startWorkoutItemFragment.hint = Utils.findRequiredViewAsType(view, 2131428454, "field 'hint'", TextView.class);
        startWorkoutItemFragment.arrow = Utils.findRequiredView(view, 2131428452, "field 'arrow'");
    }

    @Override // com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding, butterknife.Unbinder
    public void unbind() {
        StartWorkoutItemFragment startWorkoutItemFragment = this.boundStartWorkoutItemFragment;
        if (startWorkoutItemFragment != null) {
            this.boundStartWorkoutItemFragment = null;
            startWorkoutItemFragment.headline = null;
            startWorkoutItemFragment.subhead = null;
            startWorkoutItemFragment.hint = null;
            startWorkoutItemFragment.arrow = null;
            // Base cleanup comes last, after this class's fields are cleared.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
