/*
 * Connects a settings screen's views to the fragment. It assigns six switches, a video view, an
 * edit text and a text view to fragment fields, and wires one switch plus twenty-one clickable
 * views so that each event calls one fragment method. Every view that gets a listener is also kept
 * in a field of the binding itself, because unbind needs it to detach the listener even where the
 * fragment has no matching field. The constructor runs on the UI thread with a root that contains
 * every id used; unbind undoes both steps and may run only once.
 */
package com.dradatro.android.results.features.devsetttings;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradatro.android.results.R;
import com.dradatro.android.results.ui.FastVideoView;

public class DeveloperSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  public DeveloperSettingsFragment target;

  /**
   * Same view as the fragment's speedyWorkouts field, kept here so unbind can still detach its
   * checked-change listener after nulling the fragment field.
   */
  public View speedyWorkouts;

  /**
   * This field and the ones that follow exist only in the binding; each holds a view with a click
   * listener so that unbind can remove the listener.
   */
  public View weeklyFeedbackButton;

  public View renewButton;

  public View deleteExerciseVideosButton;

  public View getAbilitiesButton;

  public View resetCardsButton;

  public View norviVioButton;

  public View promotionDiscountButton;

  public View sevenDayTrialButton;

  public View celebrationScreenButton;

  public View friendSuggestionButton;

  public View infoScreenButton;

  public View jumpToDayButton;

  public View jumpToWeekButton;

  public View trainingPlanInfoButton;

  public View deepLinkModalButton;

  public View deepLinkPushButton;

  public View copyFirebaseIdButton;

  public View remoteConfigDebugButton;

  public View loginExpiredButton;

  public View soldaVikButton;

  public View riskDisclaimerButton;

  @UiThread
  public DeveloperSettingsFragment_ViewBinding(final DeveloperSettingsFragment target, View source) {
    this.target = target;

    // Reused scratch variable: each lookup result is written here, copied to a binding field and
    // then given its listener.
    View view;
    // The description names both the field and the method, so an error for a missing id reports
    // both uses.
    view = Utils.findRequiredView(source, R.id.settings_speedy_workouts, "field 'speedyWorkouts' and method 'onTimeLapseChange'");
    // castView checks that the view found is a SwitchCompat before assigning it; the same object
    // is then also kept as a plain View in the binding's field.
    target.speedyWorkouts = Utils.castView(view, R.id.settings_speedy_workouts, "field 'speedyWorkouts'", SwitchCompat.class);
    speedyWorkouts = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards the new checked state on every change, including changes made by setting the
        // checked state in code, since the listener does not tell the two apart.
        target.onTimeLapseChange(isChecked);
      }
    });
    // These views are only assigned to fragment fields; no listener is attached here, so their
    // changes do not reach the fragment through this binding.
    target.pushwooshToasts = Utils.findRequiredViewAsType(source, R.id.settings_pushwoosh_toasts, "field 'pushwooshToasts'", SwitchCompat.class);
    target.workoutNotRestricted = Utils.findRequiredViewAsType(source, R.id.settings_ignore_workout_restriction, "field 'workoutNotRestricted'", SwitchCompat.class);
    target.logAnalyticsWithToast = Utils.findRequiredViewAsType(source, R.id.settings_log_analytics_event_toasts, "field 'logAnalyticsWithToast'", SwitchCompat.class);
    target.followersFeature = Utils.findRequiredViewAsType(source, R.id.settings_followers_feature, "field 'followersFeature'", SwitchCompat.class);
    target.socialFeedFeature = Utils.findRequiredViewAsType(source, R.id.settings_social_feed_feature, "field 'socialFeedFeature'", SwitchCompat.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.settings_video_view, "field 'videoView'", FastVideoView.class);
    target.editTextDay = Utils.findRequiredViewAsType(source, R.id.settings_jump_to_day_edittext, "field 'editTextDay'", EditText.class);
    target.tpInfo = Utils.findRequiredViewAsType(source, R.id.settings_tp_info, "field 'tpInfo'", TextView.class);
    // Method-only binding: the fragment has no field for this view, so the binding keeps it in
    // weeklyFeedbackButton to remove the listener in unbind.
    view = Utils.findRequiredView(source, R.id.settings_weekly_feedback_button, "method 'onStartWeeklyFeedbackScreenClicked'");
    weeklyFeedbackButton = view;
    // The library's debouncing listener ignores a click that arrives before a runnable posted by
    // the previous accepted click has run. That flag is shared by all such listeners, so a click
    // on one view can briefly block clicks on another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Called with no arguments; the clicked view is not passed to the fragment.
        target.onStartWeeklyFeedbackScreenClicked();
      }
    });
    // Same find, store and attach pattern as above; the stored field is what unbind uses to remove
    // this listener.
    view = Utils.findRequiredView(source, R.id.settings_renew_button, "method 'onStartRenewFragmentClicked'");
    renewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onStartRenewFragmentClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_delete_all_exercise_videos, "method 'onDeleteAllExerciseVideosClicked'");
    deleteExerciseVideosButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteAllExerciseVideosClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_get_all_abilities, "method 'onGetAllAbilitiesClicked'");
    getAbilitiesButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGetAllAbilitiesClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_reset_cards_dismissed, "method 'onResetCardsDismissedClicked'");
    resetCardsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onResetCardsDismissedClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_premium_promotion_button, "method 'onNorviVioClicked'");
    norviVioButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNorviVioClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_promotion_discount_button, "method 'onShowPromotionDiscountScreenClicked'");
    promotionDiscountButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowPromotionDiscountScreenClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_seven_day_button, "method 'onShowSevenDayTrialPromotionScreenClicked'");
    sevenDayTrialButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowSevenDayTrialPromotionScreenClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_celebration_screen_button, "method 'onShowCelebrationScreenClicked'");
    celebrationScreenButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowCelebrationScreenClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_friend_suggestions_dialog, "method 'onFriendSuggestionDialogClicked'");
    friendSuggestionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFriendSuggestionDialogClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_info_screen_button, "method 'onShowInfoScreenClicked'");
    infoScreenButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowInfoScreenClicked();
      }
    });
    // Each jump view only calls its fragment method; no day or week value is read from editTextDay
    // in this binding.
    view = Utils.findRequiredView(source, R.id.settings_jump_to_day_button, "method 'onJumpToDayPressed'");
    jumpToDayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJumpToDayPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_jump_to_week_button, "method 'onJumpToWeekPressed'");
    jumpToWeekButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onJumpToWeekPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_tp_info_button, "method 'onShowTrainingPlanInfoScreen'");
    trainingPlanInfoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowTrainingPlanInfoScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_open_deep_link_modal_button, "method 'onOpenDeepLinkModalClicked'");
    deepLinkModalButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenDeepLinkModalClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_open_deep_link_push_button, "method 'onOpenDeepLinkPushClicked'");
    deepLinkPushButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenDeepLinkPushClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_copy_firebase_iid_button, "method 'onCopyFirebaseInstanceIdClicked'");
    copyFirebaseIdButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopyFirebaseInstanceIdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_firebase_remote_config_button, "method 'onOpenFirebaseRemoteConfigDebugView'");
    remoteConfigDebugButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOpenFirebaseRemoteConfigDebugView();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_send_user_login_expired_button, "method 'sendUserLoginExpired'");
    loginExpiredButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendUserLoginExpired();
      }
    });
    // The quoted description only appears in the error message when the id is missing; it does not
    // affect which method the listener calls.
    view = Utils.findRequiredView(source, R.id.settings_show_video_workout, "method 'showSoldaVik'");
    soldaVikButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showSoldaVik();
      }
    });
    // Last listener attached; unbind must detach exactly the same set of views, so adding a
    // binding here also needs a matching pair of lines at the end of unbind.
    view = Utils.findRequiredView(source, R.id.settings_show_risk_disclaimer, "method 'showRiskDisclaimer'");
    riskDisclaimerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showRiskDisclaimer();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target once, rejects a second unbind, and clears the binding's reference before
    // touching any field.
    DeveloperSettingsFragment target = this.target;
    if (target == null) {
      // Thrown on a second call, because the first call set this.target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulls only the fields the fragment owns; the views themselves stay reachable through the
    // binding's own fields until their listeners are removed below.
    target.speedyWorkouts = null;
    target.pushwooshToasts = null;
    target.workoutNotRestricted = null;
    target.logAnalyticsWithToast = null;
    target.followersFeature = null;
    target.socialFeedFeature = null;
    target.videoView = null;
    target.editTextDay = null;
    target.tpInfo = null;

    ((CompoundButton) speedyWorkouts).setOnCheckedChangeListener(null);
    // Dropped only after its checked-change listener was removed on the line above, since this
    // field was the last handle on that view once the fragment field was nulled.
    speedyWorkouts = null;
    // Each pair removes the click listener and then drops the binding's reference; a field that is
    // null here would throw, so unbind relies on the constructor having set every one of them.
    weeklyFeedbackButton.setOnClickListener(null);
    weeklyFeedbackButton = null;
    renewButton.setOnClickListener(null);
    renewButton = null;
    deleteExerciseVideosButton.setOnClickListener(null);
    deleteExerciseVideosButton = null;
    getAbilitiesButton.setOnClickListener(null);
    getAbilitiesButton = null;
    resetCardsButton.setOnClickListener(null);
    resetCardsButton = null;
    norviVioButton.setOnClickListener(null);
    norviVioButton = null;
    promotionDiscountButton.setOnClickListener(null);
    promotionDiscountButton = null;
    sevenDayTrialButton.setOnClickListener(null);
    sevenDayTrialButton = null;
    celebrationScreenButton.setOnClickListener(null);
    celebrationScreenButton = null;
    friendSuggestionButton.setOnClickListener(null);
    friendSuggestionButton = null;
    infoScreenButton.setOnClickListener(null);
    infoScreenButton = null;
    jumpToDayButton.setOnClickListener(null);
    jumpToDayButton = null;
    jumpToWeekButton.setOnClickListener(null);
    jumpToWeekButton = null;
    trainingPlanInfoButton.setOnClickListener(null);
    trainingPlanInfoButton = null;
    deepLinkModalButton.setOnClickListener(null);
    deepLinkModalButton = null;
    deepLinkPushButton.setOnClickListener(null);
    deepLinkPushButton = null;
    copyFirebaseIdButton.setOnClickListener(null);
    copyFirebaseIdButton = null;
    remoteConfigDebugButton.setOnClickListener(null);
    remoteConfigDebugButton = null;
    loginExpiredButton.setOnClickListener(null);
    loginExpiredButton = null;
    soldaVikButton.setOnClickListener(null);
    soldaVikButton = null;
    // Once this runs, none of the views bound here holds a listener that reaches the fragment.
    riskDisclaimerButton.setOnClickListener(null);
    riskDisclaimerButton = null;
  }
}
