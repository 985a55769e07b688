/*
 * Wires AssessmentTestOverviewActivity's views from a ButterKnife finder. The list and toolbar are
 * required, and the collapsing toolbar and title are optional. The watch-video button gets a
 * debounced click that calls onWatchVideoClicked.
 */
package com.dradatro.android.results.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dradatro.android.gold.R;

public class AssessmentTestOverviewActivity$$ViewBinder<T extends AssessmentTestOverviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.exerciseList, "field 'exerciseList'");
    target.exerciseList = finder.castView(view, R.id.exerciseList, "field 'exerciseList'");
    // findOptionalView yields null when the layout has no such id, so these two fields may stay
    // null; showTitleText checks both before use.
    view = finder.findOptionalView(source, R.id.collapsingToolbar, null);
    target.collapsingToolbar = finder.castView(view, R.id.collapsingToolbar, "field 'collapsingToolbar'");
    view = finder.findOptionalView(source, R.id.title, null);
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.watchVideoButton, "method 'onWatchVideoClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onWatchVideoClicked();
      }
    });
  }

  /**
   * Only the four fields are cleared here; the click listener set in bind stays on the button.
   */
  @Override public void unbind(T target) {
    target.exerciseList = null;
    target.collapsingToolbar = null;
    target.title = null;
    target.toolbar = null;
  }
}
