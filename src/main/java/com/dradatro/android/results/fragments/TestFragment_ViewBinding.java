package com.dradatro.android.results.fragments;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import com.dradatro.android.results.ui.FastVideoView;

/**
 * Binds the views and click handlers of TestFragment (the ButterKnife binding of its annotated fields
 * and methods).
 */
public class TestFragment_ViewBinding implements Unbinder {
  private TestFragment target;

  private View view2131952417;

  private View view2131952408;

  private View view2131952410;

  private View view2131952411;

  private View view2131952413;

  private View view2131952414;

  private View view2131952412;

  private View view2131952416;

  private View view2131952429;

  private View view2131952407;

  private View view2131952428;

  private View view2131952409;

  private View view2131952415;

  private View view2131952431;

  @UiThread
  public TestFragment_ViewBinding(final TestFragment target, View source) {
    this.target = target;

    View view;
    target.apptimizeSwitch = Utils.findRequiredViewAsType(source, 2131952421, "field 'apptimizeSwitch'", Switch.class);
    target.speedyAssessment = Utils.findRequiredViewAsType(source, 2131952423, "field 'speedyAssessment'", Switch.class);
    target.speedyStretching = Utils.findRequiredViewAsType(source, 2131952426, "field 'speedyStretching'", Switch.class);
    target.hasNewsfeedAbility = Utils.findRequiredViewAsType(source, 2131952427, "field 'hasNewsfeedAbility'", Switch.class);
    target.pushwooshToasts = Utils.findRequiredViewAsType(source, 2131952424, "field 'pushwooshToasts'", Switch.class);
    target.workoutNotRestricted = Utils.findRequiredViewAsType(source, 2131952422, "field 'workoutNotRestricted'", Switch.class);
    target.nrOfWeeksSpinner = Utils.findRequiredViewAsType(source, 2131952420, "field 'nrOfWeeksSpinner'", Spinner.class);
    target.logAnalyticsWithToast = Utils.findRequiredViewAsType(source, 2131952430, "field 'logAnalyticsWithToast'", Switch.class);
    target.videoView = Utils.findRequiredViewAsType(source, 2131952425, "field 'videoView'", FastVideoView.class);
    target.editTextWeek = Utils.findRequiredViewAsType(source, 2131952418, "field 'editTextWeek'", EditText.class);
    target.editTextDay = Utils.findRequiredViewAsType(source, 2131952419, "field 'editTextDay'", EditText.class);
    view = Utils.findRequiredView(source, 2131952417, "field 'btnInsertWeek' and method 'onJumpToLastWeekPressed'");
    target.btnInsertWeek = Utils.castView(view, 2131952417, "field 'btnInsertWeek'", Button.class);
    view2131952417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onJumpToLastWeekPressed();
      }
    });
    view = Utils.findRequiredView(source, 2131952408, "method 'onTestVideoDownloadClicked'");
    view2131952408 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTestVideoDownloadClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131952410, "method 'onStartWeeklyFeedbackScreenClicked'");
    view2131952410 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartWeeklyFeedbackScreenClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131952411, "method 'onAssessmentTestIntroClicked'");
    view2131952411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAssessmentTestIntroClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131952413, "method 'onNorviVioClicked'");
    view2131952413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNorviVioClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131952414, "method 'onDeleteAllExerciseVideosClicked'");
    view2131952414 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteAllExerciseVideosClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131952412, "method 'onGetAllAbilitiesClicked'");
    view2131952412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetAllAbilitiesClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131952416, "method 'onResetCardsDismissedClicked'");
    view2131952416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetCardsDismissedClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131952429, "method 'onFriendSuggestionDialogClicked'");
    view2131952429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFriendSuggestionDialogClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131952407, "method 'onTestSSOClicked'");
    view2131952407 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTestSSOClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131952428, "method 'onShowInfoScreenClicked'");
    view2131952428 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowInfoScreenClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131952409, "method 'onResetOnboardingClicked'");
    view2131952409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetOnboardingClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131952415, "method 'onShowFinishedTpClicked'");
    view2131952415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowFinishedTpClicked();
      }
    });
    view = Utils.findRequiredView(source, 2131952431, "method 'onChooseRnaClicked'");
    view2131952431 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChooseRnaClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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

    view2131952417.setOnClickListener(null);
    view2131952417 = null;
    view2131952408.setOnClickListener(null);
    view2131952408 = null;
    view2131952410.setOnClickListener(null);
    view2131952410 = null;
    view2131952411.setOnClickListener(null);
    view2131952411 = null;
    view2131952413.setOnClickListener(null);
    view2131952413 = null;
    view2131952414.setOnClickListener(null);
    view2131952414 = null;
    view2131952412.setOnClickListener(null);
    view2131952412 = null;
    view2131952416.setOnClickListener(null);
    view2131952416 = null;
    view2131952429.setOnClickListener(null);
    view2131952429 = null;
    view2131952407.setOnClickListener(null);
    view2131952407 = null;
    view2131952428.setOnClickListener(null);
    view2131952428 = null;
    view2131952409.setOnClickListener(null);
    view2131952409 = null;
    view2131952415.setOnClickListener(null);
    view2131952415 = null;
    view2131952431.setOnClickListener(null);
    view2131952431 = null;
  }
}
