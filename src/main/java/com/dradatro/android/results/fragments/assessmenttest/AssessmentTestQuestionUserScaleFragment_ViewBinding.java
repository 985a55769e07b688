package com.dradatro.android.results.fragments.assessmenttest;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import android.widget.TextView;

/**
 * Binds the views and click handlers of AssessmentTestQuestionUserScaleFragment (the ButterKnife binding of its annotated fields
 * and methods).
 */
public class AssessmentTestQuestionUserScaleFragment_ViewBinding implements Unbinder {
  private AssessmentTestQuestionUserScaleFragment target;

  @UiThread
  public AssessmentTestQuestionUserScaleFragment_ViewBinding(final AssessmentTestQuestionUserScaleFragment target, View source) {
    this.target = target;

    target.editHeightView = Utils.findRequiredView(source, 2131820880, "field 'editHeightView'");
    target.editWeightView = Utils.findRequiredView(source, 2131820882, "field 'editWeightView'");
    target.heightTextView = Utils.findRequiredViewAsType(source, 2131820881, "field 'heightTextView'", TextView.class);
    target.weightTextView = Utils.findRequiredViewAsType(source, 2131820883, "field 'weightTextView'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, 2131821261, "field 'titleView'", TextView.class);
    target.positionView = Utils.findRequiredViewAsType(source, 2131821262, "field 'positionView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssessmentTestQuestionUserScaleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editHeightView = null;
    target.editWeightView = null;
    target.heightTextView = null;
    target.weightTextView = null;
    target.titleView = null;
    target.positionView = null;
  }
}
