package com.dradatro.android.results.fragments.assessmenttest;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Binds the views and click handlers of AssessmentTestQuestionFragment (the ButterKnife binding of its annotated fields
 * and methods).
 */
public class AssessmentTestQuestionFragment_ViewBinding implements Unbinder {
  private AssessmentTestQuestionFragment target;

  @UiThread
  public AssessmentTestQuestionFragment_ViewBinding(final AssessmentTestQuestionFragment target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, 2131821261, "field 'titleView'", TextView.class);
    target.positionView = Utils.findRequiredViewAsType(source, 2131821262, "field 'positionView'", TextView.class);
    target.scrollContainer = Utils.findRequiredViewAsType(source, 2131820879, "field 'scrollContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentTestQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.positionView = null;
    target.scrollContainer = null;
  }
}
