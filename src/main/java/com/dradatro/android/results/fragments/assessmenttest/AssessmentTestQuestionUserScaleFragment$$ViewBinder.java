/*
 * Binds the six views of AssessmentTestQuestionUserScaleFragment by resource id and clears them
 * again on unbind. The two edit views are stored as plain View without a cast, matching their View
 * fields, while the four text views are cast to TextView. Every lookup is required, so a layout
 * lacking one of these ids fails at bind time.
 */
package com.dradatro.android.results.fragments.assessmenttest;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AssessmentTestQuestionUserScaleFragment$$ViewBinder<T extends com.dradatro.android.results.fragments.assessmenttest.AssessmentTestQuestionUserScaleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131820880, "field 'editHeight'");
    target.editHeightView = view;
    view = finder.findRequiredView(source, 2131820882, "field 'editWeight'");
    target.editWeightView = view;
    view = finder.findRequiredView(source, 2131820881, "field 'heightTextView'");
    target.heightTextView = finder.castView(view, 2131820881, "field 'heightTextView'");
    view = finder.findRequiredView(source, 2131820883, "field 'weightTextView'");
    target.weightTextView = finder.castView(view, 2131820883, "field 'weightTextView'");
    view = finder.findRequiredView(source, 2131821261, "field 'title'");
    target.titleView = finder.castView(view, 2131821261, "field 'title'");
    view = finder.findRequiredView(source, 2131821262, "field 'position'");
    target.positionView = finder.castView(view, 2131821262, "field 'position'");
  }

  @Override
  public void unbind(T target) {
    target.editHeightView = null;
    target.editWeightView = null;
    target.heightTextView = null;
    target.weightTextView = null;
    target.titleView = null;
    target.positionView = null;
  }
}
