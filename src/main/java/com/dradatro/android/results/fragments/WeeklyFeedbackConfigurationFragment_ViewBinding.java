package com.dradatro.android.results.fragments;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.widget.Button;
import android.widget.TextView;

/**
 * Binds the views and click handlers of WeeklyFeedbackConfigurationFragment (the ButterKnife binding of its annotated fields
 * and methods).
 */
public class WeeklyFeedbackConfigurationFragment_ViewBinding implements Unbinder {
  private WeeklyFeedbackConfigurationFragment target;

  private View view2131821326;

  private View view2131821327;

  private View view2131821328;

  @UiThread
  public WeeklyFeedbackConfigurationFragment_ViewBinding(final WeeklyFeedbackConfigurationFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, 2131821242, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, 2131821326, "field 'threeWorkoutsButton' and method 'onWorkoutCountSelected'");
    target.threeWorkoutsButton = Utils.castView(view, 2131821326, "field 'threeWorkoutsButton'", Button.class);
    view2131821326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorkoutCountSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131821327, "field 'fourWorkoutsButton' and method 'onWorkoutCountSelected'");
    target.fourWorkoutsButton = Utils.castView(view, 2131821327, "field 'fourWorkoutsButton'", Button.class);
    view2131821327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorkoutCountSelected(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131821328, "field 'fiveWorkoutsButton' and method 'onWorkoutCountSelected'");
    target.fiveWorkoutsButton = Utils.castView(view, 2131821328, "field 'fiveWorkoutsButton'", Button.class);
    view2131821328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWorkoutCountSelected(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeeklyFeedbackConfigurationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.threeWorkoutsButton = null;
    target.fourWorkoutsButton = null;
    target.fiveWorkoutsButton = null;

    view2131821326.setOnClickListener(null);
    view2131821326 = null;
    view2131821327.setOnClickListener(null);
    view2131821327 = null;
    view2131821328.setOnClickListener(null);
    view2131821328 = null;
  }
}
