/*
 * Binds the fragment's scroll view, intro text, card and rows container by id, each as a required
 * view of the expected type. unbind nulls those four fields and throws if it is called twice.
 * Because the fields can become null, the fragment checks card and text for null in its delayed
 * animation callbacks.
 */
package com.dradatro.android.results.features.trainingplan.obretro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TrainingPlanCalculationFragment_ViewBinding implements Unbinder {
  private TrainingPlanCalculationFragment target;

  @UiThread
  public TrainingPlanCalculationFragment_ViewBinding(TrainingPlanCalculationFragment target,
      View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, 2131428132, "field 'scrollView'", ScrollView.class);
    target.text = Utils.findRequiredViewAsType(source, 2131428133, "field 'text'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, 2131428128, "field 'card'", CardView.class);
    target.itemsContainer = Utils.findRequiredViewAsType(source, 2131428130, "field 'itemsContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingPlanCalculationFragment target = this.target;
    // A null target means this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.text = null;
    target.card = null;
    target.itemsContainer = null;
  }
}
