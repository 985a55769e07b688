/*
 * Connects TestFragment's annotated fields and click handlers to views found in a source through a
 * ButterKnife Finder. bind looks up each required view by resource id, casts it to the field's
 * declared type and stores it on the target. For buttons it installs a DebouncingOnClickListener
 * that forwards to the matching handler method on the target. The quoted strings describe each
 * binding and appear in the error raised when a view is missing or has the wrong type. unbind
 * later clears only the field references, so the listeners installed by bind stay on their views.
 */
package com.dradatro.android.results.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dradatro.android.results.ui.FastVideoView;

public class TestFragment$$ViewBinder<T extends TestFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in the order written, so if one throws, the fields before it stay assigned while
   * the later fields and all click listeners are left unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each result is stored or given its listener
    // before the next call overwrites it.
    View view;
    // findRequiredView throws instead of returning null, so a layout lacking any of these ids
    // makes bind fail here rather than leaving a null field.
    view = finder.findRequiredView(source, 2131952421, "field 'apptimizeSwitch'");
    // castView casts to the type of the field it is assigned to, so a view of a different class in
    // the layout fails here with this description string.
    target.apptimizeSwitch = finder.castView(view, 2131952421, "field 'apptimizeSwitch'");
    view = finder.findRequiredView(source, 2131952423, "field 'speedyAssessment'");
    target.speedyAssessment = finder.castView(view, 2131952423, "field 'speedyAssessment'");
    view = finder.findRequiredView(source, 2131952426, "field 'speedyStretching'");
    target.speedyStretching = finder.castView(view, 2131952426, "field 'speedyStretching'");
    view = finder.findRequiredView(source, 2131952427, "field 'hasNewsfeedAbility'");
    target.hasNewsfeedAbility = finder.castView(view, 2131952427, "field 'hasNewsfeedAbility'");
    view = finder.findRequiredView(source, 2131952424, "field 'pushwooshToasts'");
    target.pushwooshToasts = finder.castView(view, 2131952424, "field 'pushwooshToasts'");
    view = finder.findRequiredView(source, 2131952422, "field 'workoutNotRestricted'");
    target.workoutNotRestricted = finder.castView(view, 2131952422, "field 'workoutNotRestricted'");
    view = finder.findRequiredView(source, 2131952420, "field 'nrOfWeeksSpinner'");
    target.nrOfWeeksSpinner = finder.castView(view, 2131952420, "field 'nrOfWeeksSpinner'");
    view = finder.findRequiredView(source, 2131952430, "field 'logAnalyticsWithToast'");
    target.logAnalyticsWithToast = finder.castView(view, 2131952430, "field 'logAnalyticsWithToast'");
    view = finder.findRequiredView(source, 2131952425, "field 'videoView'");
    target.videoView = finder.castView(view, 2131952425, "field 'videoView'");
    // This one view serves two bindings: it is stored in btnInsertWeek and also gets the click
    // listener below, which is why the description names both the field and the method.
    view = finder.findRequiredView(source, 2131952417, "field 'btnInsertWeek' and method 'onJumpToLastWeekPressed'");
    target.btnInsertWeek = finder.castView(view, 2131952417, "field 'btnInsertWeek'");
    // DebouncingOnClickListener ignores a click that arrives before the previous click has been
    // released on the main thread, so a rapid double tap runs the handler once. The listener
    // captures target, which is why the parameter is declared final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onJumpToLastWeekPressed();
        // The implementation of method 'onJumpToLastWeekPressed' returns void.
      }
    });
    view = finder.findRequiredView(source, 2131952418, "field 'editTextWeek'");
    target.editTextWeek = finder.castView(view, 2131952418, "field 'editTextWeek'");
    view = finder.findRequiredView(source, 2131952419, "field 'editTextDay'");
    target.editTextDay = finder.castView(view, 2131952419, "field 'editTextDay'");
    // From here on, views are looked up only to attach listeners and are not stored on the target,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, 2131952408, "method 'onTestVideoDownloadClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTestVideoDownloadClicked();
        // The implementation of method 'onTestVideoDownloadClicked' returns void.
      }
    });
    view = finder.findRequiredView(source, 2131952410, "method 'onStartWeeklyFeedbackScreenClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onStartWeeklyFeedbackScreenClicked();
        // The implementation of method 'onStartWeeklyFeedbackScreenClicked' returns void.
      }
    });
    view = finder.findRequiredView(source, 2131952411, "method 'onAssessmentTestIntroClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onAssessmentTestIntroClicked();
        // The implementation of method 'onAssessmentTestIntroClicked' returns void.
      }
    });
    view = finder.findRequiredView(source, 2131952413, "method 'onNorviVioClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onNorviVioClicked();
        // The implementation of method 'onNorviVioClicked' returns void.
      }
    });
    view = finder.findRequiredView(source, 2131952414, "method 'onDeleteAllExerciseVideosClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDeleteAllExerciseVideosClicked();
        // The implementation of method 'onDeleteAllExerciseVideosClicked' returns void.
      }
    });
    view = finder.findRequiredView(source, 2131952412, "method 'onGetAllAbilitiesClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onGetAllAbilitiesClicked();
        // The implementation of method 'onGetAllAbilitiesClicked' returns void.
      }
    });
    view = finder.findRequiredView(source, 2131952416, "method 'onResetCardsDismissedClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onResetCardsDismissedClicked();
        // The implementation of method 'onResetCardsDismissedClicked' returns void.
      }
    });
    view = finder.findRequiredView(source, 2131952429, "method 'onFriendSuggestionDialogClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onFriendSuggestionDialogClicked();
        // The implementation of method 'onFriendSuggestionDialogClicked' returns void.
      }
    });
    view = finder.findRequiredView(source, 2131952407, "method 'onTestSSOClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onTestSSOClicked();
        // The implementation of method 'onTestSSOClicked' returns void.
      }
    });
    view = finder.findRequiredView(source, 2131952428, "method 'onShowInfoScreenClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onShowInfoScreenClicked();
        // The implementation of method 'onShowInfoScreenClicked' returns void.
      }
    });
    view = finder.findRequiredView(source, 2131952409, "method 'onResetOnboardingClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onResetOnboardingClicked();
        // The implementation of method 'onResetOnboardingClicked' returns void.
      }
    });
    view = finder.findRequiredView(source, 2131952415, "method 'onShowFinishedTpClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onShowFinishedTpClicked();
        // The implementation of method 'onShowFinishedTpClicked' returns void.
      }
    });
    view = finder.findRequiredView(source, 2131952431, "method 'onChooseRnaClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onChooseRnaClicked();
        // The implementation of method 'onChooseRnaClicked' returns void.
      }
    });
  }

  /**
   * Only the twelve fields assigned in bind are nulled, letting the fragment drop its view
   * references; the anonymous listeners still hold target until their views are discarded.
   */
  @Override public void unbind(T target) {
    target.apptimizeSwitch = null;
    target.speedyAssessment = null;
    target.speedyStretching = null;
    target.hasNewsfeedAbility = null;
    target.pushwooshToasts = null;
    target.workoutNotRestricted = null;
    target.nrOfWeeksSpinner = null;
    target.logAnalyticsWithToast = null;
    target.videoView = null;
    target.btnInsertWeek = null;
    target.editTextWeek = null;
    target.editTextDay = null;
  }
}
