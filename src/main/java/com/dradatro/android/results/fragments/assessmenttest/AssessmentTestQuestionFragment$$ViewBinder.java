/*
 * Binds the title, position and scroll container views of AssessmentTestQuestionFragment by
 * resource id, each lookup required and cast to its field's type, and unbind nulls the same three
 * fields. The quoted labels used in error messages ('title', 'position', 'scrollView') differ from
 * the names of the fields they fill.
 */
package com.dradatro.android.results.fragments.assessmenttest;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AssessmentTestQuestionFragment$$ViewBinder<T extends com.dradatro.android.results.fragments.assessmenttest.AssessmentTestQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131821261, "field 'title'");
    target.titleView = finder.castView(view, 2131821261, "field 'title'");
    view = finder.findRequiredView(source, 2131821262, "field 'position'");
    target.positionView = finder.castView(view, 2131821262, "field 'position'");
    view = finder.findRequiredView(source, 2131820879, "field 'scrollView'");
    target.scrollContainer = finder.castView(view, 2131820879, "field 'scrollView'");
  }

  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.positionView = null;
    target.scrollContainer = null;
  }
}
