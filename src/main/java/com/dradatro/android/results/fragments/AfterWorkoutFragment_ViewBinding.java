package com.dradatro.android.results.fragments;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Binds the views and click handlers of AfterWorkoutFragment (the ButterKnife binding of its annotated fields
 * and methods).
 */
public class AfterWorkoutFragment_ViewBinding implements Unbinder {
  private AfterWorkoutFragment target;

  private View view2131820846;

  @UiThread
  public AfterWorkoutFragment_ViewBinding(final AfterWorkoutFragment target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, 2131820845, "field 'container'", FrameLayout.class);
    view = Utils.findRequiredView(source, 2131820846, "field 'nextButton' and method 'onButtonClicked'");
    target.nextButton = Utils.castView(view, 2131820846, "field 'nextButton'", Button.class);
    view2131820846 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AfterWorkoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.nextButton = null;

    view2131820846.setOnClickListener(null);
    view2131820846 = null;
  }
}
