package com.dradatro.android.results.fragments;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binds the views and click handlers of WorkoutSummaryFragment (the ButterKnife binding of its annotated fields
 * and methods).
 */
public class WorkoutSummaryFragment_ViewBinding implements Unbinder {
  private WorkoutSummaryFragment target;

  private View view2131952765;

  @UiThread
  public WorkoutSummaryFragment_ViewBinding(final WorkoutSummaryFragment target, View source) {
    this.target = target;

    View view;
    target.exerciseContainer = Utils.findRequiredViewAsType(source, 2131952726, "field 'exerciseContainer'", ViewGroup.class);
    target.headerTitle = Utils.findRequiredViewAsType(source, 2131953126, "field 'headerTitle'", TextView.class);
    target.headerTime = Utils.findRequiredViewAsType(source, 2131953128, "field 'headerTime'", TextView.class);
    target.quoteImage = Utils.findRequiredViewAsType(source, 2131952727, "field 'quoteImage'", ImageView.class);
    target.ppCardContainer = Utils.findRequiredView(source, 2131952759, "field 'ppCardContainer'");
    target.ppCardTitle = Utils.findRequiredViewAsType(source, 2131952763, "field 'ppCardTitle'", TextView.class);
    target.ppCardMessage = Utils.findRequiredViewAsType(source, 2131952764, "field 'ppCardMessage'", TextView.class);
    target.beforeImage = Utils.findRequiredViewAsType(source, 2131952761, "field 'beforeImage'", ImageView.class);
    target.afterImage = Utils.findRequiredViewAsType(source, 2131952762, "field 'afterImage'", ImageView.class);
    view = Utils.findRequiredView(source, 2131952765, "method 'onGarriVikCardTakePicClicked'");
    view2131952765 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGarriVikCardTakePicClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkoutSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exerciseContainer = null;
    target.headerTitle = null;
    target.headerTime = null;
    target.quoteImage = null;
    target.ppCardContainer = null;
    target.ppCardTitle = null;
    target.ppCardMessage = null;
    target.beforeImage = null;
    target.afterImage = null;

    view2131952765.setOnClickListener(null);
    view2131952765 = null;
  }
}
