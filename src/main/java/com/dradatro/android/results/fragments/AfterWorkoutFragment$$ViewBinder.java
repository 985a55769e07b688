/*
 * Binds AfterWorkoutFragment's container and next button from the given source and sends the
 * button's clicks to onButtonClicked through a debouncing listener; unbind clears both view
 * references.
 */
package com.dradatro.android.results.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class AfterWorkoutFragment$$ViewBinder<T extends com.dradatro.android.results.fragments.AfterWorkoutFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131820845, "field 'container'");
    target.container = finder.castView(view, 2131820845, "field 'container'");
    view = finder.findRequiredView(source, 2131820846, "field 'nextButton' and method 'onButtonClicked'");
    target.nextButton = finder.castView(view, 2131820846, "field 'nextButton'");
    // The debouncing listener suppresses rapid repeat taps, so a burst of clicks calls
    // onButtonClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onButtonClicked();
      }
    });
  }

  /**
   * Nulling the fields drops the fragment's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.container = null;
    target.nextButton = null;
  }
}
