/*
 * Butterknife binding for ExerciseViewHolder: the constructor looks up the five row views inside
 * the inflated item view and stores them on the holder, and unbind clears them again. Every lookup
 * is required, so a missing view or a wrong view type makes binding fail at construction.
 */
package com.dradatro.android.results.features.fitnesstest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FitnessTestExerciseAdapter$ExerciseViewHolder_ViewBinding implements Unbinder {
  private FitnessTestExerciseAdapter.ExerciseViewHolder target;

  @UiThread
  public FitnessTestExerciseAdapter$ExerciseViewHolder_ViewBinding(FitnessTestExerciseAdapter.ExerciseViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
    // quoted field name is used in that error message.
    target.exerciseNumber = Utils.findRequiredViewAsType(source, 2131428423, "field 'exerciseNumber'", TextView.class);
    target.exerciseName = Utils.findRequiredViewAsType(source, 2131428422, "field 'exerciseName'", TextView.class);
    target.duration = Utils.findRequiredViewAsType(source, 2131428421, "field 'duration'", TextView.class);
    // pauseContainer is typed only as View, so no cast is checked for it.
    target.pauseContainer = Utils.findRequiredView(source, 2131428424, "field 'pauseContainer'");
    target.pauseDuration = Utils.findRequiredViewAsType(source, 2131428425, "field 'pauseDuration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FitnessTestExerciseAdapter.ExerciseViewHolder target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields guarantees that any repeated call reaches the check above.
    this.target = null;

    target.exerciseNumber = null;
    target.exerciseName = null;
    target.duration = null;
    target.pauseContainer = null;
    target.pauseDuration = null;
  }
}
