/*
 * Binds the four start-page views onto the fragment after the base binding has run, and clears
 * them again on unbind. All four are required, so a layout missing any of these ids fails at bind
 * time rather than later with a null field.
 */
package com.dradatro.android.results.features.workout.items;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.dradatro.android.results.features.workout.items.base.BaseItemFragment_ViewBinding;
import com.dradatro.android.results.lite.R;

public class StartWorkoutItemFragment_ViewBinding extends BaseItemFragment_ViewBinding {
  public StartWorkoutItemFragment target;

  @UiThread
  public StartWorkoutItemFragment_ViewBinding(StartWorkoutItemFragment target, View source) {
    super(target, source);

    this.target = target;

    target.headline = Utils.findRequiredViewAsType(source, R.id.workout_start_headline, "field 'headline'", TextView.class);
    target.subhead = Utils.findRequiredViewAsType(source, R.id.start_workout_subhead, "field 'subhead'", TextView.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.workout_start_hint, "field 'hint'", TextView.class);
    target.arrow = Utils.findRequiredView(source, R.id.workout_start_arrow, "field 'arrow'");
  }

  @Override
  public void unbind() {
    StartWorkoutItemFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headline = null;
    target.subhead = null;
    target.hint = null;
    target.arrow = null;

    // The base class's fields are released after this class's own.
    super.unbind();
  }
}
