/*
 * Binds WeeklyFeedbackConfigurationFragment's title and its three count buttons from the given
 * source and gives each button a debouncing click listener. Each listener calls
 * onWorkoutCountSelected with the clicked view, so one handler serves all three buttons and tells
 * them apart by view id. unbind nulls all four view references, dropping the fragment's hold on
 * them.
 */
package com.dradatro.android.results.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class WeeklyFeedbackConfigurationFragment$$ViewBinder<T extends com.dradatro.android.results.fragments.WeeklyFeedbackConfigurationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131821242, "field 'title'");
    target.title = finder.castView(view, 2131821242, "field 'title'");
    view = finder.findRequiredView(source, 2131821326, "field 'button3' and method 'onWorkoutCountSelected'");
    target.threeWorkoutsButton = finder.castView(view, 2131821326, "field 'button3'");
    // The clicked view is passed on so that the shared handler can read its id and pick the
    // workout count.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onWorkoutCountSelected(v);
      }
    });
    view = finder.findRequiredView(source, 2131821327, "field 'button4' and method 'onWorkoutCountSelected'");
    target.fourWorkoutsButton = finder.castView(view, 2131821327, "field 'button4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onWorkoutCountSelected(v);
      }
    });
    view = finder.findRequiredView(source, 2131821328, "field 'button5' and method 'onWorkoutCountSelected'");
    target.fiveWorkoutsButton = finder.castView(view, 2131821328, "field 'button5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onWorkoutCountSelected(v);
      }
    });
  }

  /**
   * Clearing the fields drops the fragment's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.threeWorkoutsButton = null;
    target.fourWorkoutsButton = null;
    target.fiveWorkoutsButton = null;
  }
}
