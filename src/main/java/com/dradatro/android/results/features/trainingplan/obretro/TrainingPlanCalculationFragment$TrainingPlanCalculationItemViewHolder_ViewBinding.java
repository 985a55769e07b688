/*
 * Binds a TrainingPlanCalculationItemViewHolder to one inflated row. The constructor finds the
 * number, title and exercises views by id and resolves two colors from the row's context into
 * barColor and barBackgroundColor. unbind clears only the view fields; the color ints stay, since
 * they are plain values that hold no view.
 */
package com.dradatro.android.results.features.trainingplan.obretro;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.results.ui.BarsTextView;
import com.dradatro.android.results.ui.CircleLetterTextView;

public class TrainingPlanCalculationFragment$TrainingPlanCalculationItemViewHolder_ViewBinding implements Unbinder {
  private TrainingPlanCalculationFragment.TrainingPlanCalculationItemViewHolder target;

  @UiThread
  public TrainingPlanCalculationFragment$TrainingPlanCalculationItemViewHolder_ViewBinding(TrainingPlanCalculationFragment.TrainingPlanCalculationItemViewHolder target,
      View source) {
    this.target = target;

    target.number = Utils.findRequiredViewAsType(source, 2131428131, "field 'number'", CircleLetterTextView.class);
    target.title = Utils.findRequiredViewAsType(source, 2131428134, "field 'title'", BarsTextView.class);
    target.exercises = Utils.findRequiredViewAsType(source, 2131428129, "field 'exercises'", BarsTextView.class);

    // The colors resolve against the source view's context, so that context's theme and
    // configuration apply.
    Context context = source.getContext();
    target.barColor = ContextCompat.getColor(context, 2131100017);
    target.barBackgroundColor = ContextCompat.getColor(context, 2131100018);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingPlanCalculationFragment.TrainingPlanCalculationItemViewHolder target = this.target;
    // Rejects a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.number = null;
    target.title = null;
    target.exercises = null;
  }
}
