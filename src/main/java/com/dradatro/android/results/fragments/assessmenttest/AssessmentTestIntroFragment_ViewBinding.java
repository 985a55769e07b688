package com.dradatro.android.results.fragments.assessmenttest;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binds the views and click handlers of AssessmentTestIntroFragment (the ButterKnife binding of its annotated fields
 * and methods).
 */
public class AssessmentTestIntroFragment_ViewBinding implements Unbinder {
  private AssessmentTestIntroFragment target;

  @UiThread
  public AssessmentTestIntroFragment_ViewBinding(final AssessmentTestIntroFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, 2131820851, "field 'title'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, 2131820850, "field 'avatar'", ImageView.class);
    target.bullets = Utils.findRequiredViewAsType(source, 2131820853, "field 'bullets'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentTestIntroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.avatar = null;
    target.bullets = null;
  }
}
