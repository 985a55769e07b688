/*
 * Connects the intro fragment's title, avatar and bullets fields to views under the given source.
 * bind looks each one up by its numeric id as a required view and casts it to the field's type, so
 * a missing view fails at bind time rather than leaving a field null.
 */
package com.dradatro.android.results.fragments.assessmenttest;

import android.view.View;

import butterknife.ButterKnife;

public class AssessmentTestIntroFragment$$ViewBinder<T extends AssessmentTestIntroFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131820851, "field 'title'");
    target.title = finder.castView(view, 2131820851, "field 'title'");
    view = finder.findRequiredView(source, 2131820850, "field 'avatar'");
    target.avatar = finder.castView(view, 2131820850, "field 'avatar'");
    view = finder.findRequiredView(source, 2131820853, "field 'bullets'");
    target.bullets = finder.castView(view, 2131820853, "field 'bullets'");
  }

  /**
   * Clears all three fields so the fragment keeps no view references once unbound.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.avatar = null;
    target.bullets = null;
  }
}
