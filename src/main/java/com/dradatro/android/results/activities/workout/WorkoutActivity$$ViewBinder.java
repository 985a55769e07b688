/*
 * Binds the workout screen's views from the layout into the activity's fields and wires its click
 * handling. bind looks up every id and casts it to the field's type. Ids that are missing from the
 * layout may leave the four optional fields null. Both skip buttons route clicks to the same
 * onSkipWarmUpClicked handler. unbind nulls every bound field, so the activity no longer refers to
 * the view tree.
 */
package com.dradatro.android.results.activities.workout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dradatro.android.results.R;
import com.dradatro.android.results.ui.VerticalWindowViewPager;
import com.dradatro.android.results.ui.WorkoutProgressIndicator;

public class WorkoutActivity$$ViewBinder<T extends com.dradatro.android.results.activities.workout.WorkoutActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with the quoted description when the id is missing, so a layout
   * lacking any of these ids cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (VerticalWindowViewPager) finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.pagerIndicator, "field 'pagerIndicator'");
    target.pagerIndicator = (WorkoutProgressIndicator) finder.castView(view, R.id.pagerIndicator, "field 'pagerIndicator'");
    view = finder.findRequiredView(source, R.id.timer, "field 'timerText'");
    target.timerText = (TextView) finder.castView(view, R.id.timer, "field 'timerText'");
    view = finder.findRequiredView(source, R.id.completed_text_container, "field 'completedTextContainer'");
    // completedTextContainer is a plain View field, so the found view is assigned without a cast;
    // completedBackground below skips the temporary variable for the same reason.
    target.completedTextContainer = view;
    view = finder.findRequiredView(source, R.id.completed_title1, "field 'completedTitle1'");
    target.completedTitle1 = (TextView) finder.castView(view, R.id.completed_title1, "field 'completedTitle1'");
    view = finder.findRequiredView(source, R.id.completed_title2, "field 'completedTitle2'");
    target.completedTitle2 = (TextView) finder.castView(view, R.id.completed_title2, "field 'completedTitle2'");
    target.completedBackground = finder.findRequiredView(source, R.id.completed_background, "field 'completedBackground'");
    view = finder.findRequiredView(source, R.id.workoutCaption, "field 'workoutCaption'");
    target.workoutCaption = (TextView) finder.castView(view, R.id.workoutCaption, "field 'workoutCaption'");
    view = finder.findRequiredView(source, R.id.skipWarmUp, "field 'skipWarmUpButton' and method 'onSkipWarmUpClicked'");
    target.skipWarmUpButton = (Button) finder.castView(view, R.id.skipWarmUp, "field 'skipWarmUpButton'");
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a fast
    // double tap triggers onSkipWarmUpClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSkipWarmUpClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.skipWarmUpFlat, "field 'skipWarmUpButtonFlat' and method 'onSkipWarmUpClicked'");
    target.skipWarmUpButtonFlat = (Button) finder.castView(view, R.id.skipWarmUpFlat, "field 'skipWarmUpButtonFlat'");
    // The flat variant shares the same handler, so both skip buttons behave identically.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSkipWarmUpClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.castingInfo, "field 'castingInfo'");
    target.castingInfo = (TextView) finder.castView(view, R.id.castingInfo, "field 'castingInfo'");
    // These four lookups are optional, so the matching fields may stay null; activity code touches
    // them only on tablet paths.
    view = finder.findOptionalView(source, R.id.roundInfoRecyclerView, null);
    target.roundInfoRecyclerView = (RecyclerView) finder.castView(view, R.id.roundInfoRecyclerView, "field 'roundInfoRecyclerView'");
    view = finder.findOptionalView(source, R.id.roundInfoContainer, null);
    target.roundInfoContainer = view;
    view = finder.findOptionalView(source, R.id.background, null);
    target.backgroundView = view;
    view = finder.findOptionalView(source, R.id.content_container, null);
    target.contentContainer = view;
  }

  /**
   * Clears exactly the fields that bind set; click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.pager = null;
    target.pagerIndicator = null;
    target.timerText = null;
    target.completedTextContainer = null;
    target.completedTitle1 = null;
    target.completedTitle2 = null;
    target.completedBackground = null;
    target.workoutCaption = null;
    target.skipWarmUpButton = null;
    target.skipWarmUpButtonFlat = null;
    target.castingInfo = null;
    target.roundInfoRecyclerView = null;
    target.roundInfoContainer = null;
    target.backgroundView = null;
    target.contentContainer = null;
  }
}
