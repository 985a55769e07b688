/*
 * Shows the current week of a training plan: a header with week number, remaining days, date range
 * and plan progress, a list of training-day rows, a cardio-goal card, a nutrition teaser, a
 * motivation card, a video-download card and a premium blocker. updateTrainingPlanData reads the
 * latest plan status, week, last workout and cardio sessions from the content-provider managers,
 * compares them with the cached copies to set dirty flags, and replaces the cache. updateUi then
 * rebuilds only the parts whose flag is set, or everything when stateRestored is false. Picking a
 * day or stretching posts a sticky TrainingDaySelectedEvent; in single-pane mode it also starts a
 * detail activity. While started, the fragment listens on the EventBus, and sync events reload the
 * data through an AsyncTask before redrawing.
 */
package com.dradatro.android.results.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IntRange;
import android.support.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import android.text.format.DateUtils;
import android.text.style.TextAppearanceSpan;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.util.AvatarImageHelper;
import com.dradatro.android.common.util.AppLinkUtil;
import com.dradatro.android.common.util.CommonUtils;
import com.dradatro.android.common.util.tracking.AppSessionTracker;
import com.dradatro.android.ui.scrollview.ObservableScrollView;
import com.dradatro.android.results.activities.NutritionDetailActivity;
import com.dradatro.android.results.activities.ResultsDrawerActivity;
import com.dradatro.android.results.activities.SingleFragmentActivity;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivity;
import com.dradatro.android.results.adapter.TrainingDayItemViewHolders;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.contentProvider.nutritionGuide.NutritionGuideContentProviderManager;
import com.dradatro.android.results.contentProvider.nutritionGuide.tables.NutritionGuide;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.CardioSession;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.data.WorkoutDataHandler;
import com.dradatro.android.results.events.AnimateTrainingPlanProgressEvent;
import com.dradatro.android.results.events.ChangeDrawerItemEvent;
import com.dradatro.android.results.events.SampleSyncApiDeprecatedEvent;
import com.dradatro.android.results.events.SampleSyncFinishedEvent;
import com.dradatro.android.results.events.TpStatusSyncFinishedEvent;
import com.dradatro.android.results.events.TrainingDaySelectedEvent;
import com.dradatro.android.results.events.TrainingPlanDownloadVideoCardDismissedEvent;
import com.dradatro.android.results.events.TrainingplanStretchingDoneEvent;
import com.dradatro.android.results.events.ObreTroCompleteEvent;
import com.dradatro.android.results.markdownparser.span.Spanny;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.ui.ObbeVikView;
import com.dradatro.android.results.ui.TrainingplanProgressContainer;
import com.dradatro.android.results.util.DownloadCardViewHolder;
import com.dradatro.android.results.util.ResultsConstants;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.SwipeToDismissTouchListener;
import com.dradatro.android.results.videodownload.ExerciseBundleDownloadHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.SimpleTimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainingPlanFragment extends RenewSubscriptionContainerFragment implements ExerciseBundleDownloadHelper.OnExerciseDownloadListener {
    /**
     * Bundle key under which selectedWorkoutDay is saved in onSaveInstanceState and read back in
     * onViewCreated.
     */
    private static final String ARG_SELECTED_WORKOUT_POSITION = "arg_selected_workout_position";
    private final long FIVE_DAYS_IN_MILLS = 432000000;
    @BindView(2131952455)
    LinearLayout dayContainer;
    /**
     * Rows are added top to bottom, one per training day, so setItemSelected and the
     * stretching-done handler find day n at index n - 1.
     */
    private List<TrainingDayItemViewHolders.TrainingDayViewHolder> trainingDayViewHolders;
    /**
     * The three dirty flags are written by updateTrainingPlanData and read by updateUi and
     * updateTpStatusUi to decide which parts to redraw.
     */
    private boolean isTrainingWeekDirty;
    /**
     * Starts true so the first updateTpStatusUi draws the cardio card even before any sessions
     * were compared.
     */
    private boolean isCardioGoalDirty = true;
    private boolean isTpStatusDataDirty;
    /**
     * Sessions last drawn by showHideObbeVik; updateTrainingPlanData compares only their count
     * with newCardioSessions to decide whether the card is dirty.
     */
    private List<CardioSession.Row> cardioSessions;
    private List<CardioSession.Row> newCardioSessions;
    private List<WorkoutData> trainingDaysForWeek;
    /**
     * One-based day of the row shown for today. updateUi starts it at the completed-day count
     * capped by the week's day count, and inflateWorkoutItems may step it forward or set it to 0.
     */
    private int currentDay;
    /**
     * -1 means no stretching row waits for the detail pane; otherwise it holds the training day of
     * the workout whose stretching updateUi should reopen in master-detail mode.
     */
    private int currentStretchingDay = -1;
    private int trainingPlanWeekCount;
    /**
     * One-based day last passed to setItemSelected; a value of 0 or less means nothing is selected
     * and callers fall back to currentDay.
     */
    private int selectedWorkoutDay;
    private boolean todayAlreadyDone;
    private WorkoutData stretchingData;
    private WorkoutData warmUpData;
    /**
     * Set when a detail activity is being started so a second tap cannot start another; onResume
     * clears it when the fragment is visible again.
     */
    private boolean isStartActivityInProgress;
    /**
     * Set by the stretching-done event; from then on the shared stretching listener opens the
     * workout detail instead of stretching.
     */
    private boolean hideStretchingButton;
    /**
     * Starts true so the first updateUi rebuilds the day list.
     */
    private boolean isLastWorkoutDirty = true;
    @BindView(2131952453)
    ObservableScrollView scrollContainer;
    @BindView(2131952447)
    ImageView userPic;
    @BindView(2131952450)
    TrainingplanProgressContainer trainingPlanProgress;
    @BindView(2131952451)
    TextView daysLeft;
    @BindView(2131952448)
    TextView weekTitle;
    @BindView(2131952446)
    View toolbarExtension;
    @BindView(2131952790)
    CardView downloadVideosCard;
    @BindView(2131952452)
    Button finishWeekButton;
    @BindView(2131952463)
    Button finishWeekInAdvanceButton;
    @BindView(2131952449)
    TextView weekDateRange;
    @BindView(2131952728)
    ViewGroup motivationCardContainer;
    @BindView(2131952454)
    View renewPremiumContainer;
    @BindView(2131952456)
    ViewGroup cardioGoalContainer;
    @BindView(2131952459)
    ObbeVikView obbeVikView;
    @BindView(2131952458)
    TextView obbeVikText;
    @BindView(2131952460)
    TextView cardioEmptyText;
    @BindView(2131952461)
    Button cardioOpenDradatro;
    @BindView(2131952462)
    LinearLayout healthNutritionTextContainer;
    @BindView(2131952732)
    ViewGroup nutritionContainer;
    @BindView(2131952734)
    TextView nutritionTitle;
    @BindView(2131952735)
    TextView nutritionTeaser;
    @BindView(2131952733)
    ImageView nutritionImage;
    @BindView(2131952464)
    View renewPremiumBlocker;
    private boolean dradatroProInstalled;
    private boolean dradatroLiteInstalled;
    private LayoutInflater inflater;
    private boolean renewSubscriptionFragmentSet;
    /**
     * Stays -1 until inflateWorkoutItems finds a last workout with a positive duration; every
     * TrainingDaySelectedEvent carries this id.
     */
    private Long currentWorkoutId = -1L;
    private TrainingWeek.Row trainingWeek;
    private TrainingPlanStatus.Row trainingPlanStatus;
    private Workout.Row lastWorkout;
    /**
     * Set by AnimateTrainingPlanProgressEvent and cleared after the next header draw, so the
     * progress animates only once per event.
     */
    private boolean animateTrainingPlanProgress;
    private boolean isNewObreTro;
    /**
     * Held only so onDestroyView can cancel a reload that is still running.
     */
    private AsyncTask<Void, Void, Void> updateTrainingplanTask;
    private TrainingWeekDownloadVideoCardViewHolder downloadCardViewHolder;
    private ExerciseBundleDownloadHelper exerciseBundleDownloadHelper;
    /**
     * Shared by the stretching button and the whole done row; it checks hideStretchingButton at
     * click time, so it switches to the workout detail once stretching is reported done.
     */
    private final View.OnClickListener onStartStretchingClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (TrainingPlanFragment.this.hideStretchingButton) {
                TrainingPlanFragment.this.startWorkoutDetail(TrainingPlanFragment.this.currentDay);
            } else {
                TrainingPlanFragment.this.startStretchingDetail();
            }
        }
    };

    /**
     * The standalone stretching and warm-up data must be loaded before updateUi, because
     * calculateExercisesToDownload reads warmUpData and startStretchingDetail reads
     * stretchingData.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.stretchingData = WorkoutDataHandler.getStandaloneData(getActivity(), "stretching");
        this.warmUpData = WorkoutDataHandler.getStandaloneData(getActivity(), "warm_up");
        // On API 21 and up the shadow moves from the toolbar to the extension view below it; on
        // older versions the toolbar shadow is just hidden.
        if (Build.VERSION.SDK_INT >= 21) {
            ((ResultsDrawerActivity) getActivity()).setToolbarElevation(0);
            this.toolbarExtension.setElevation((float) getResources().getDimensionPixelSize(R.dimen.default_elevation));
        } else {
            ((ResultsDrawerActivity) getActivity()).setToolbarShadowVisible(false);
        }
        this.inflater = (LayoutInflater) getActivity().getSystemService("layout_inflater");
        this.trainingDayViewHolders = new ArrayList();
        AvatarImageHelper.loadAvatar(getActivity(), this.userPic);
        // Restores the selected day after a recreate; -1 stands in when the key is missing.
        if (savedInstanceState != null) {
            this.selectedWorkoutDay = savedInstanceState.getInt(ARG_SELECTED_WORKOUT_POSITION, -1);
        }
        this.exerciseBundleDownloadHelper = new ExerciseBundleDownloadHelper(getActivity());
        this.exerciseBundleDownloadHelper.setListener(this);
        // The helper must exist before the card holder, which is built around it, and before
        // updateUi, which fills it with exercises.
        this.downloadCardViewHolder = new TrainingWeekDownloadVideoCardViewHolder(this.downloadVideosCard, this.exerciseBundleDownloadHelper);
        // hasAbilityTrainingsPlan is inherited and gates every click handler in this class that
        // opens a detail screen or finishes a week.
        this.finishWeekButton.setEnabled(this.hasAbilityTrainingsPlan);
        // Runs the same load that UpdateTrainingPlanDataTask runs in the background, but
        // synchronously, so updateUi(false) has data for a full first draw.
        updateTrainingPlanData(false);
        updateUi(false);
    }

    /**
     * Skips everything while the activity is gone or finishing. When no plan status exists it
     * hands off to ResultsUtils and returns, leaving the cached rows and dirty flags as they were.
     */
    private void updateTrainingPlanData(boolean forceCardioRefresh) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            TrainingPlanStatus.Row latestTrainingPlanStatus = TrainingPlanContentProviderManager.getInstance(getActivity()).getLatestTrainingPlanStatus();
            if (latestTrainingPlanStatus == null) {
                ResultsUtils.handleMissingTrainingPlanStatus(getActivity());
                return;
            }
            TrainingWeek.Row latestTrainingWeek = TrainingPlanContentProviderManager.getInstance(getActivity()).getLatestTrainingWeekFromTpStatus(latestTrainingPlanStatus.id);
            int writtenPlanWeekCount = TrainingPlanContentProviderManager.getInstance(getActivity()).getTrainingPlanWeekCount(latestTrainingPlanStatus.trainingPlanId);
            this.trainingDaysForWeek = WorkoutDataHandler.getTrainingDaysForWeek(getActivity(), latestTrainingPlanStatus.trainingPlanId, latestTrainingWeek.week.intValue(), latestTrainingWeek.level.intValue(), latestTrainingWeek.trainingDayCount.intValue());
            // Training day is the completed-day count, so with 2 days done this fetches the
            // workout of day 2. The plan week is the week number plus weekOffset, e.g. week 2 with
            // offset 3 gives plan week 5.
            Workout.Row newLastWorkout = WorkoutContentProviderManager.getInstance(getActivity()).getTrainingDayWorkout(latestTrainingPlanStatus.trainingPlanId, latestTrainingWeek.level.intValue(), latestTrainingWeek.week.intValue() + latestTrainingPlanStatus.weekOffset.intValue(), latestTrainingWeek.completedTrainingDays.intValue(), ResultsUtils.getUserId(), latestTrainingPlanStatus.id);
            this.newCardioSessions = WorkoutContentProviderManager.getInstance(getActivity()).getCardioSessions(latestTrainingWeek.id);
            // Only the session count is compared, so a changed duration with an unchanged count
            // redraws the card only when forceCardioRefresh is true or isNewObreTro is set.
            this.isCardioGoalDirty = this.cardioSessions == null || this.cardioSessions.size() != this.newCardioSessions.size() || forceCardioRefresh;
            this.isTrainingWeekDirty = !latestTrainingWeek.equals(this.trainingWeek);
            // Header data is also dirty when the week changes or the plan's written week count
            // differs from the cached one.
            this.isTpStatusDataDirty = !latestTrainingPlanStatus.equals(this.trainingPlanStatus) || !latestTrainingWeek.equals(this.trainingWeek) || this.trainingPlanWeekCount != writtenPlanWeekCount;
            this.isLastWorkoutDirty = !ResultsUtils.isSameWorkout(newLastWorkout, this.lastWorkout);
            // The cache is replaced only after all comparisons, so the next call compares against
            // what was loaded now.
            this.trainingPlanStatus = latestTrainingPlanStatus;
            this.trainingWeek = latestTrainingWeek;
            this.trainingPlanWeekCount = writtenPlanWeekCount;
            this.lastWorkout = newLastWorkout;
        }
    }

    /**
     * The day list is rebuilt when the last workout or week changed, or on any call with
     * stateRestored false; the header and cardio parts are handled by updateTpStatusUi, which
     * always runs.
     */
    private void updateUi(boolean stateRestored) {
        if (this.isLastWorkoutDirty || !stateRestored || this.isTrainingWeekDirty) {
            // currentDay is the completed-day count capped at the week's day count, e.g. 4
            // completed of 3 gives 3.
            if (this.trainingWeek.completedTrainingDays.intValue() <= this.trainingWeek.trainingDayCount.intValue()) {
                this.currentDay = this.trainingWeek.completedTrainingDays.intValue();
            } else {
                this.currentDay = this.trainingWeek.trainingDayCount.intValue();
            }
            // A fresh list matches the emptied dayContainer, so holder index n - 1 stays day n.
            this.trainingDayViewHolders = new ArrayList();
            setupTrainingDaysForWeekAndExercisesToDownload(stateRestored);
            inflateWorkoutItems();
            if (this.isMasterDetailShown) {
                // Stretching is reopened when it matches the selection, or when nothing is
                // selected and it belongs to currentDay. Example: currentStretchingDay -1,
                // selectedWorkoutDay 0, currentDay 2 gives the workout detail of day 2.
                if (this.currentStretchingDay != this.selectedWorkoutDay && (this.selectedWorkoutDay > 0 || this.currentDay != this.currentStretchingDay)) {
                    startWorkoutDetail((this.selectedWorkoutDay > 0 ? this.selectedWorkoutDay : Math.max(this.currentDay, 1)));
                } else {
                    startStretchingDetail();
                }
            }
        }
        updateTpStatusUi(stateRestored);
    }

    private void setupTrainingDaysForWeekAndExercisesToDownload(boolean stateRestored) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            calculateExercisesToDownload(false);
            // The card is switched off when it was dismissed, when there is nothing to download or
            // when the user lacks plan access; otherwise the helper and card are refreshed only on
            // a full redraw.
            if (isVideoDownloadCardDismissed() || this.exerciseBundleDownloadHelper.getExerciseCount() == 0 || !this.hasAbilityTrainingsPlan) {
                this.exerciseBundleDownloadHelper.setDownloadCardEnabled(false);
            } else if (!stateRestored) {
                this.exerciseBundleDownloadHelper.refresh();
                this.downloadCardViewHolder.update();
            }
        }
    }

    /**
     * Rebuilds the download list from scratch: every exercise of every training day of the week
     * plus the warm-up exercises. Stretching exercises are not added. Only onRefreshExercises
     * passes true to start the helper's refresh right away.
     */
    private void calculateExercisesToDownload(boolean downloadExercises) {
        this.exerciseBundleDownloadHelper.reset();
        for (WorkoutData workoutData : this.trainingDaysForWeek) {
            for (Exercise.Row row : workoutData.getTrainingDayExercises().values()) {
                this.exerciseBundleDownloadHelper.addExercise(row);
            }
        }
        for (Exercise.Row row : this.warmUpData.getTrainingDayExercises().values()) {
            this.exerciseBundleDownloadHelper.addExercise(row);
        }
        if (downloadExercises) {
            this.exerciseBundleDownloadHelper.refresh();
        }
    }

    /**
     * Header and nutrition follow plan status changes. Cardio follows session changes or a freshly
     * set-up week, and isNewObreTro is consumed here.
     */
    private void updateTpStatusUi(boolean stateRestored) {
        if (this.isTpStatusDataDirty || !stateRestored) {
            setTrainingPlanHeaderUi();
            // Receives the raw week number, not the plan week with weekOffset added.
            showNutrition(this.trainingWeek.week);
        }
        if (this.isCardioGoalDirty || this.isNewObreTro) {
            this.isNewObreTro = false;
            showHideObbeVik();
        }
    }

    private void setTrainingPlanHeaderUi() {
        int quantityToQuote;
        // Example: week 2 with weekOffset 3 is shown as week 5 and passed to the progress bar as 5
        // of trainingPlanWeekCount.
        int trainingPlanWeekNumber = this.trainingWeek.week.intValue() + this.trainingPlanStatus.weekOffset.intValue();
        this.weekTitle.setText(getString(2131364325, new Object[]{Integer.valueOf(trainingPlanWeekNumber)}));
        long trainingWeekStartTimeStamp = getStartTimestampOfWeek();
        // The sign of the day difference picks the text: positive shows a plural count in faded
        // white, zero a fixed string, negative the absolute count in red.
        long missingDays = (long) ResultsUtils.getDayDifference(trainingWeekStartTimeStamp);
        if (missingDays > 0) {
            this.daysLeft.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_opaque_50));
            quantityToQuote = (int) missingDays;
            this.daysLeft.setText(getResources().getQuantityString(2131427330, quantityToQuote, new Object[]{Integer.valueOf(quantityToQuote)}));
        } else if (missingDays == 0) {
            this.daysLeft.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_opaque_50));
            this.daysLeft.setText(getString(2131362773));
        } else {
            quantityToQuote = (int) (missingDays * -1);
            this.daysLeft.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
            this.daysLeft.setText(getResources().getQuantityString(2131427331, quantityToQuote, new Object[]{Integer.valueOf(quantityToQuote)}));
        }
        this.trainingPlanProgress.updateProgress(this.trainingPlanWeekCount, trainingPlanWeekNumber, this.animateTrainingPlanProgress);
        if (this.animateTrainingPlanProgress) {
            this.animateTrainingPlanProgress = false;
        }
        String startDate = DateUtils.formatDateTime(getActivity(), trainingWeekStartTimeStamp, 32770);
        // The range ends 518400000 ms, six days, after the computed week start.
        this.weekDateRange.setText(startDate + " - " + DateUtils.formatDateTime(getActivity(), trainingWeekStartTimeStamp + 518400000, 32770));
        // Finishing early is offered only when isAllowedToFinishWeek holds and at least one
        // training day is still open; 0 is VISIBLE and 8 is GONE.
        this.finishWeekInAdvanceButton.setVisibility(isAllowedToFinishWeek(trainingWeekStartTimeStamp) && this.trainingWeek.completedTrainingDays.intValue() < this.trainingWeek.trainingDayCount.intValue() ? 0 : 8);
        // The normal finish button shows only when all training days are completed and the user
        // has plan access.
        this.finishWeekButton.setVisibility(this.trainingWeek.completedTrainingDays.intValue() < this.trainingWeek.trainingDayCount.intValue() || !this.hasAbilityTrainingsPlan ? 8 : 0);
        View view = this.daysLeft;
        int i = this.trainingWeek.completedTrainingDays == this.trainingWeek.trainingDayCount ? 8 : 0;
        view.setVisibility(i);
    }

    /**
     * Read from persisted settings, which TrainingWeekDownloadVideoCardViewHolder sets on dismiss.
     */
    private boolean isVideoDownloadCardDismissed() {
        return ResultsSettings.getInstance().videoDownloadCardDismissed.get().booleanValue();
    }

    /**
     * Rebuilds dayContainer in this order: completed days, today's row (done-with-stretching or
     * current), the motivation card decision, then upcoming days. todayAlreadyDone is recomputed
     * here and later read by startWorkoutDetail.
     */
    private void inflateWorkoutItems() {
        this.todayAlreadyDone = false;
        this.dayContainer.removeAllViews();
        if (this.lastWorkout != null && this.lastWorkout.startTimestamp > 0) {
            // A last workout with a duration below 1 is dropped from the cache and treated as if
            // there were none.
            if (this.lastWorkout.duration.intValue() < 1) {
                this.lastWorkout = null;
            } else {
                this.currentWorkoutId = this.lastWorkout.id;
                Calendar lastWorkoutCal = Calendar.getInstance();
                lastWorkoutCal.setTimeInMillis(this.lastWorkout.endTimestamp);
                Calendar todayCal = Calendar.getInstance();
                todayCal.setTimeInMillis(System.currentTimeMillis());
                // Calendar field 6 is DAY_OF_YEAR; today counts as done when the last workout
                // ended on today's day of the year or after today's start.
                if (lastWorkoutCal.get(6) == todayCal.get(6) || this.lastWorkout.endTimestamp > ResultsUtils.getStartOfToday()) {
                    this.todayAlreadyDone = true;
                }
            }
        }
        // Once every training day of the week is completed, today counts as done as well.
        if (this.trainingWeek.completedTrainingDays.intValue() >= this.trainingDaysForWeek.size()) {
            this.todayAlreadyDone = true;
        }
        if (!this.todayAlreadyDone) {
            // Example: 2 days completed and nothing done today makes currentDay 3, so days 1 and 2
            // appear as done and day 3 as current. With today done it stays 2 and day 2 gets the
            // stretching row.
            this.currentDay++;
        }
        addCompletedDays();
        // With the day restrictions ignored, a done day still shows its row but currentDay then
        // moves on, so the next day is offered on the same day. Example: 2 of 3 completed today
        // gives a done row for day 2 and a current row for day 3.
        if (ResultsSettings.getInstance().ignoreTrainingDayRestrictions.get().booleanValue()) {
            if (this.todayAlreadyDone) {
                addTrainingDayItemWithStretching();
            }
            if (this.todayAlreadyDone) {
                this.currentDay++;
            }
            if (this.currentDay <= this.trainingDaysForWeek.size()) {
                enableTodaysWorkout();
            }
        } else if (getStartTimestampOfWeek() < ResultsUtils.getStartOfToday()) {
            if (!this.todayAlreadyDone) {
                enableTodaysWorkout();
            } else {
                addTrainingDayItemWithStretching();
            }
        } else {
            this.currentDay = 0;
        }
        boolean shouldDisplayMotivationCard = false;
        // With the checks combined this holds only in week 1, on currentDay 1, with a cached last
        // workout and the motivation card not yet dismissed.
        if (this.trainingWeek.week.intValue() == 1 && this.currentDay == 1 && ((this.lastWorkout == null || !ResultsSettings.getInstance().motivationCardDismissed.get().booleanValue()) && this.lastWorkout != null)) {
            Calendar lastWorkoutDayEnd = Calendar.getInstance();
            lastWorkoutDayEnd.setTimeInMillis(this.lastWorkout.startTimestamp);
            // Fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND, so the card stays until
            // 23:59:59 local time on the day the last workout started.
            lastWorkoutDayEnd.set(11, 23);
            lastWorkoutDayEnd.set(12, 59);
            lastWorkoutDayEnd.set(13, 59);
            if (lastWorkoutDayEnd.after(Calendar.getInstance())) {
                shouldDisplayMotivationCard = true;
            }
        }
        if (shouldDisplayMotivationCard) {
            this.motivationCardContainer.setVisibility(View.VISIBLE);
            this.motivationCardContainer.setAlpha(1.0f);
            this.motivationCardContainer.setTranslationX(0.0f);
            // A swipe away goes through the same hideMotivationCard as the close control, so both
            // persist the dismissal.
            this.motivationCardContainer.setOnTouchListener(new SwipeToDismissTouchListener(this.scrollContainer) {
                @Override
                public void onDismissed(View view) {
                    TrainingPlanFragment.this.hideMotivationCard();
                }
            });
            // The motivation card and the download card are never offered together; the motivation
            // card wins.
            this.exerciseBundleDownloadHelper.setDownloadCardEnabled(false);
        } else {
            this.motivationCardContainer.setVisibility(View.GONE);
        }
        addUpcomingDays();
    }

    /**
     * Builds the done row for today from the most recent workout of any day, not from a query for
     * currentDay. It decides whether stretching is still offered and wires the row's clicks
     * accordingly.
     */
    private void addTrainingDayItemWithStretching() {
        boolean workoutExists = false;
        boolean workoutIsDone = false;
        Workout.Row latestWorkout = WorkoutContentProviderManager.getInstance(getContext()).getLastWorkout();
        View itemView = this.inflater.inflate(2130968812, this.dayContainer, false);
        TrainingDayItemViewHolders.TrainingDayDoneItemViewHolder trainingDayViewHolder = new TrainingDayItemViewHolders.TrainingDayDoneItemViewHolder(itemView);
        this.trainingDayViewHolders.add(trainingDayViewHolder);
        this.dayContainer.addView(itemView);
        if (latestWorkout != null) {
            trainingDayViewHolder.title.setText(getString(2131364481, new Object[]{Integer.valueOf(this.currentDay), DateUtils.formatDateTime(getActivity(), latestWorkout.startTimestamp, 2)}));
            long workoutStart = latestWorkout.startTimestamp;
            long workoutDuration = latestWorkout.duration;
            // The duration is added to the start timestamp as milliseconds to get the end time.
            long workOutEndDate = workoutStart + workoutDuration;
            long timeNow = System.currentTimeMillis();
            // stretching is only offered within one hour after the workout
            if (timeNow - workOutEndDate <= 3600000) {
                workoutExists = true;
            }
            // A recorded stretching duration means stretching for this workout is over, so no
            // stretching entry is offered.
            if (latestWorkout.stretchingDuration.intValue() > 0) {
                workoutIsDone = true;
            }
        } else {
            trainingDayViewHolder.title.setText(getString(2131364486, new Object[]{Integer.valueOf(this.currentDay)}));
        }
        trainingDayViewHolder.title.setTextColor(ContextCompat.getColor(getActivity(), R.color.light_primary));
        // Without stretching on offer the row opens the workout detail for currentDay, and
        // currentStretchingDay is cleared so updateUi does not reopen stretching.
        if (!workoutExists || workoutIsDone) {
            this.currentStretchingDay = -1;
            if (this.hasAbilityTrainingsPlan) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TrainingPlanFragment.this.startWorkoutDetail(TrainingPlanFragment.this.currentDay);
                    }
                });
                return;
            }
            return;
        }
        // In master-detail mode, or once stretching was reported done, no button is shown; the day
        // is remembered so updateUi can open stretching in the detail pane.
        if (this.isMasterDetailShown || this.hideStretchingButton) {
            this.currentStretchingDay = latestWorkout.trainingDay;
        } else {
            trainingDayViewHolder.stretchingButton.setVisibility(View.VISIBLE);
            if (this.hasAbilityTrainingsPlan) {
                trainingDayViewHolder.stretchingButton.setOnClickListener(this.onStartStretchingClickListener);
            }
        }
        if (this.hasAbilityTrainingsPlan) {
            // The whole row uses the same listener as the button, so tapping anywhere follows the
            // hideStretchingButton choice.
            itemView.setOnClickListener(this.onStartStretchingClickListener);
        }
    }

    /**
     * Week 1 always starts at its stored timestamp. From week 2 on, if the previous plan week's
     * last workout fell on the same weekday as the stored start, the week starts at the beginning
     * of the day after that workout.
     */
    private long getStartTimestampOfWeek() {
        long trainingWeekSTartTimeStamp = this.trainingWeek.startTimestamp;
        if (this.trainingWeek.week.intValue() > 1) {
            Workout.Row lastTrainingDay = WorkoutContentProviderManager.getInstance(getActivity()).getLastWorkoutOfWeek(this.trainingWeek.week.intValue() + this.trainingPlanStatus.weekOffset.intValue() - 1);
            if (lastTrainingDay != null) {
                // Both calendars use a zero-offset SimpleTimeZone, so the weekday comparison with
                // field 7 (DAY_OF_WEEK) is made in UTC, not in the device zone.
                Calendar lastWorkoutCal = new GregorianCalendar(new SimpleTimeZone(0, ""));
                lastWorkoutCal.setTimeInMillis(lastTrainingDay.endTimestamp);
                Calendar trainingWeekStartCal = new GregorianCalendar(new SimpleTimeZone(0, ""));
                trainingWeekStartCal.setTimeInMillis(this.trainingWeek.startTimestamp);
                if (lastWorkoutCal.get(7) == trainingWeekStartCal.get(7)) {
                    // Field 5 is DATE; one day is added before taking the start of that day.
                    lastWorkoutCal.add(5, 1);
                    trainingWeekSTartTimeStamp = ResultsUtils.getStartOfDay(lastWorkoutCal.getTimeInMillis());
                }
            }
        }
        return trainingWeekSTartTimeStamp;
    }

    /**
     * True only once 432000000 ms (five days) have passed since the week start and at least 3
     * training days are completed; e.g. after 4 days with 4 completed it is still false.
     */
    private boolean isAllowedToFinishWeek(long trainingWeekStartTimeStamp) {
        return System.currentTimeMillis() - trainingWeekStartTimeStamp >= 432000000 && this.trainingWeek.completedTrainingDays.intValue() >= 3;
    }

    /**
     * workoutDay is one-based and indexes trainingDaysForWeek at workoutDay - 1. The state code
     * depends on the restriction setting and on the day's position relative to currentDay. Example
     * with currentDay 2 and today done: day 3 gets 2, days 1 and 2 get 1, and day 4 gets 3.
     * Without today done, day 2 gets no state.
     */
    private void startWorkoutDetail(@IntRange(from = 1, to = 5) int workoutDay) {
        if (workoutDay <= this.trainingDaysForWeek.size() && !this.isStartActivityInProgress) {
            if (!this.isMasterDetailShown) {
                // Only single-pane mode opens an activity, so only there is the guard raised;
                // onResume lowers it again.
                this.isStartActivityInProgress = true;
            }
            setItemSelected(workoutDay);
            if (this.trainingDaysForWeek != null) {
                TrainingDaySelectedEvent trainingDaySelectedEvent = new TrainingDaySelectedEvent();
                trainingDaySelectedEvent.setWarmUpData(this.warmUpData);
                trainingDaySelectedEvent.setWorkoutData(this.trainingDaysForWeek.get(workoutDay - 1));
                trainingDaySelectedEvent.setTrainingDay(workoutDay);
                if (ResultsSettings.getInstance().ignoreTrainingDayRestrictions.get().booleanValue()) {
                    trainingDaySelectedEvent.setTrainingDayState(0);
                } else if (this.todayAlreadyDone && workoutDay == this.currentDay + 1) {
                    trainingDaySelectedEvent.setTrainingDayState(2);
                } else if (this.currentDay <= workoutDay && (this.currentDay != workoutDay || !this.todayAlreadyDone)) {
                    if (workoutDay > this.currentDay) {
                        trainingDaySelectedEvent.setTrainingDayState(3);
                    }
                } else {
                    trainingDaySelectedEvent.setTrainingDayState(1);
                }
                trainingDaySelectedEvent.setWorkoutId(this.currentWorkoutId);
                if (!this.isMasterDetailShown) {
                    // The activity is started before the event is posted; because the event is
                    // sticky, the detail fragment still receives it when it registers later.
                    startActivity(SingleFragmentActivity.createIntent(getActivity(), WorkoutDetailFragment.class));
                }
                EventBus.getDefault().postSticky(trainingDaySelectedEvent);
            }
        }
    }

    /**
     * Adds done rows for days 1 to currentDay - 1. day is a per-iteration final so each listener
     * keeps its own day number.
     */
    private void addCompletedDays() {
        for (int i = 0; i < this.currentDay - 1; i++) {
            final int day = i + 1;
            View itemView = this.inflater.inflate(2130968812, this.dayContainer, false);
            this.trainingDayViewHolders.add(new TrainingDayItemViewHolders.TrainingDayDoneItemViewHolder(itemView));
            if (this.hasAbilityTrainingsPlan) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TrainingPlanFragment.this.startWorkoutDetail(day);
                    }
                });
            }
            this.dayContainer.addView(itemView);
            // This lookup takes the status id from ResultsUtils.getTrainingPlanStatusId, while
            // updateTrainingPlanData passes the cached status row's id.
            Workout.Row row = WorkoutContentProviderManager.getInstance(getActivity()).getTrainingDayWorkout(this.trainingPlanStatus.trainingPlanId, this.trainingWeek.level.intValue(), this.trainingWeek.week.intValue() + this.trainingPlanStatus.weekOffset.intValue(), i + 1, ResultsUtils.getUserId(), ResultsUtils.getTrainingPlanStatusId());
            if (row != null) {
                ((TrainingDayItemViewHolders.TrainingDayDoneItemViewHolder) this.trainingDayViewHolders.get(i)).title.setText(getString(2131364481, new Object[]{Integer.valueOf(i + 1), DateUtils.formatDateTime(getActivity(), row.startTimestamp, 2)}));
            } else {
                ((TrainingDayItemViewHolders.TrainingDayDoneItemViewHolder) this.trainingDayViewHolders.get(i)).title.setText(getString(2131364486, new Object[]{Integer.valueOf(i + 1)}));
            }
        }
    }

    /**
     * Adds rows for days currentDay + 1 to the week's training-day count, each with its day
     * number, title and exercise list.
     */
    private void addUpcomingDays() {
        for (int i = this.currentDay; i < this.trainingWeek.trainingDayCount.intValue(); i++) {
            final int day = i + 1;
            View itemView = this.inflater.inflate(2130968813, this.dayContainer, false);
            TrainingDayItemViewHolders.TrainingDayUpcomingItemViewHolder trainingDayViewHolder = new TrainingDayItemViewHolders.TrainingDayUpcomingItemViewHolder(itemView);
            this.trainingDayViewHolders.add(trainingDayViewHolder);
            if (this.hasAbilityTrainingsPlan) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TrainingPlanFragment.this.startWorkoutDetail(day);
                    }
                });
            }
            this.dayContainer.addView(itemView);
            trainingDayViewHolder.dayNumber.setText(i + 1 + "");
            trainingDayViewHolder.title.setText(getString(2131364486, new Object[]{Integer.valueOf(i + 1)}));
            if (this.trainingDaysForWeek != null && this.trainingDaysForWeek.size() > 0) {
                trainingDayViewHolder.exercises.setText(this.trainingDaysForWeek.get(i).getExerciseString());
            }
        }
    }

    /**
     * Adds the current-day row for currentDay; its listeners read currentDay at click time rather
     * than capturing the value.
     */
    private void enableTodaysWorkout() {
        View itemView = this.inflater.inflate(2130968811, this.dayContainer, false);
        TrainingDayItemViewHolders.TrainingDayCurrentItemViewHolder trainingDayViewHolder = new TrainingDayItemViewHolders.TrainingDayCurrentItemViewHolder(itemView);
        this.trainingDayViewHolders.add(trainingDayViewHolder);
        this.dayContainer.addView(itemView);
        trainingDayViewHolder.dayNumber.setText(this.currentDay + "");
        trainingDayViewHolder.title.setText(getString(2131364486, new Object[]{Integer.valueOf(this.currentDay)}));
        // The bounds check skips the exercise text when currentDay is 0 or past the loaded days.
        if (this.currentDay - 1 >= 0 && this.currentDay - 1 < this.trainingDaysForWeek.size()) {
            trainingDayViewHolder.exercises.setText(this.trainingDaysForWeek.get(this.currentDay - 1).getExerciseString());
        }
        // In master-detail mode the start button is hidden (8 is GONE) and the row itself is the
        // only way in.
        trainingDayViewHolder.startButton.setVisibility(this.isMasterDetailShown ? 8 : 0);
        if (this.hasAbilityTrainingsPlan) {
            trainingDayViewHolder.startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrainingPlanFragment.this.startWorkoutDetail(TrainingPlanFragment.this.currentDay);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TrainingPlanFragment.this.startWorkoutDetail(TrainingPlanFragment.this.currentDay);
                }
            });
        }
    }

    /**
     * With the restrictions ignored currentDay has already moved past the done row, so the row one
     * above (not below 0) is selected; e.g. currentDay 3 selects 2. Otherwise currentDay is
     * selected.
     */
    private void startStretchingDetail() {
        if (!this.isStartActivityInProgress) {
            if (!this.isMasterDetailShown) {
                this.isStartActivityInProgress = true;
            }
            if (ResultsSettings.getInstance().ignoreTrainingDayRestrictions.get().booleanValue()) {
                int stretchingDay = this.currentDay - 1 > -1 ? this.currentDay - 1 : 0;
                setItemSelected(stretchingDay);
            } else {
                setItemSelected(this.currentDay);
            }
            if (this.stretchingData != null) {
                TrainingDaySelectedEvent trainingDaySelectedEvent = new TrainingDaySelectedEvent();
                trainingDaySelectedEvent.setWorkoutData(this.stretchingData);
                // Sent as a standalone workout named "stretching" with no training-day state,
                // unlike startWorkoutDetail.
                trainingDaySelectedEvent.setWorkoutName("stretching");
                trainingDaySelectedEvent.setStandalone(true);
                trainingDaySelectedEvent.setWorkoutId(this.currentWorkoutId);
                if (!this.isMasterDetailShown) {
                    startActivity(SingleFragmentActivity.createIntent(getActivity(), WorkoutDetailFragment.class));
                }
                EventBus.getDefault().postSticky(trainingDaySelectedEvent);
            }
        }
    }

    /**
     * The position is stored in every mode so it survives in the saved state, but rows are
     * highlighted only in master-detail mode. Every row is deselected first so at most one stays
     * highlighted.
     */
    private void setItemSelected(@IntRange(from = 1, to = 5) int position) {
        this.selectedWorkoutDay = position;
        for (TrainingDayItemViewHolders.TrainingDayViewHolder trainingHolder : this.trainingDayViewHolders) {
            trainingHolder.deselect();
        }
        if (this.isMasterDetailShown) {
            this.trainingDayViewHolders.get(position - 1).select();
        }
    }

    /**
     * Copies the loaded sessions into the drawn cache first, so the next dirty check compares
     * against what this call shows.
     */
    private void showHideObbeVik() {
        if (this.trainingWeek != null && this.cardioGoalContainer != null) {
            this.cardioSessions = this.newCardioSessions;
            // The card is hidden when the cardio-goal setting is off, the goal is 0 or less, no
            // session list was loaded, or the user lacks plan access.
            if (!ResultsSettings.getInstance().cardioGoalEnabled.get().booleanValue() || this.trainingWeek.cardioGoal.intValue() <= 0 || this.cardioSessions == null || !this.hasAbilityTrainingsPlan) {
                this.cardioGoalContainer.setVisibility(8);
                return;
            }
            if (this.cardioGoalContainer.getVisibility() == 8) {
                this.cardioGoalContainer.setVisibility(0);
            }
            int currentCardioDuration = 0;
            // Durations and the goal are in milliseconds; /1000/60 turns them into whole minutes,
            // e.g. a goal of 5400000 shows 90.
            for (CardioSession.Row cardioSession : this.cardioSessions) {
                currentCardioDuration += cardioSession.duration.intValue();
            }
            if (currentCardioDuration == 0) {
                setCardioIsEmpty(true);
                (this.cardioEmptyText).setText(getString(2131362067, new Object[]{Integer.valueOf(this.trainingWeek.cardioGoal.intValue() / 1000 / 60)}));
                if (this.dradatroProInstalled || this.dradatroLiteInstalled) {
                    (this.cardioOpenDradatro).setText(2131363076);
                } else {
                    (this.cardioOpenDradatro).setText(2131362523);
                }
                // Storing 0 makes the next non-empty state animate up from zero.
                ResultsSettings.getInstance().lastObbeVik.set(0);
                return;
            }
            setCardioIsEmpty(false);
            // lastObbeVik holds the total last shown. A different total animates, and a drop
            // restarts from 0. Example: stored 600000 and now 1800000 animates from 600000; stored
            // 1800000 and now 1200000 animates from 0 to 1200000.
            int oldDuration = ResultsSettings.getInstance().lastObbeVik.get();
            boolean animate = oldDuration != currentCardioDuration;
            if (oldDuration > currentCardioDuration) {
                oldDuration = 0;
            }
            (this.obbeVikView).setSessions(this.cardioSessions, this.trainingWeek.cardioGoal.intValue(), oldDuration);
            setDeepLink2DradatroCardio();
            if (animate) {
                setNewObbeVik(currentCardioDuration, oldDuration);
            } else {
                updateObbeVikText(currentCardioDuration);
            }
        }
    }

    /**
     * The container background is set here only for the empty state. In the filled state it comes
     * from setDeepLink2DradatroCardio or the pre-draw animation.
     */
    private void setCardioIsEmpty(boolean isEmpty) {
        byte openDradatroVisibility;
        (this.obbeVikText).setVisibility(isEmpty ? 8 : 0);
        (this.obbeVikView).setVisibility(isEmpty ? 8 : 0);
        (this.cardioEmptyText).setVisibility(isEmpty ? 0 : 8);
        TextView textView = this.cardioOpenDradatro;
        // The empty state shows only the text and the open button; the filled state shows only the
        // progress view and its text.
        if (isEmpty) {
            openDradatroVisibility = 0;
        } else {
            openDradatroVisibility = 8;
        }
        textView.setVisibility(openDradatroVisibility);
        if (isEmpty) {
            (this.cardioGoalContainer).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.background_window));
        }
    }

    /**
     * Runs on every resume. With no sessions the card's button text depends on which app is
     * installed, so a change in installation marks the card dirty. updateTpStatusUi(false) then
     * also redraws the header and nutrition each time.
     */
    private void updateCardioEmptyState() {
        boolean proInstalled = CommonUtils.isAppInstalled(getActivity(), "com.dradatro.android.pro2");
        boolean liteInstalled = CommonUtils.isAppInstalled(getActivity(), "com.dradatro.android");
        if (this.newCardioSessions == null || this.newCardioSessions.size() == 0) {
            this.isCardioGoalDirty = this.dradatroLiteInstalled != liteInstalled || this.dradatroProInstalled != proInstalled;
        }
        this.dradatroProInstalled = proInstalled;
        this.dradatroLiteInstalled = liteInstalled;
        updateTpStatusUi(false);
    }

    private void setDeepLink2DradatroCardio() {
        // Only when one of the two packages is installed does the card become clickable; the Pro
        // package is preferred for the link scheme.
        if (this.dradatroProInstalled || this.dradatroLiteInstalled) {
            (this.cardioGoalContainer).setBackgroundResource(R.drawable.selectable_item_light);
            this.cardioGoalContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        // Opens "<package>://pages/history" with a VIEW intent; if nothing handles
                        // it, ActivityNotFoundException is caught and the tap does nothing.
                        intent.setData(Uri.parse((TrainingPlanFragment.this.dradatroProInstalled ? "com.dradatro.android.pro2" : "com.dradatro.android") + "://pages/history"));
                        TrainingPlanFragment.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });
        }
    }

    @OnClick({2131952729})
    public void hideMotivationCard() {
        // On API 19 and up the layout change is animated through a delayed transition on the root
        // view, which must be a ViewGroup.
        if (Build.VERSION.SDK_INT >= 19 && (getView() instanceof ViewGroup)) {
            TransitionManager.beginDelayedTransition((ViewGroup) getView());
        }
        this.motivationCardContainer.setVisibility(View.GONE);
        // Persisting the dismissal keeps the card hidden on later redraws, since
        // inflateWorkoutItems checks this flag.
        ResultsSettings.getInstance().motivationCardDismissed.set(true);
    }

    @OnClick({2131952461})
    public void onCardioOpenDradatroClicked() {
        // Pro is tried before Lite; with neither installed the store is opened.
        if (this.dradatroProInstalled) {
            AppLinkUtil.openApp(getContext(), AppLinkUtil.DradatroApp.DradatroPro);
        } else if (this.dradatroLiteInstalled) {
            AppLinkUtil.openApp(getContext(), AppLinkUtil.DradatroApp.DradatroLite);
        } else {
            AppLinkUtil.openStore(getActivity());
        }
    }

    private void showNutrition(final int weekId) {
        // Both containers are hidden when ResultsUtils says so or when no guide exists for the
        // week.
        if (ResultsUtils.shouldHideNutrition(getActivity())) {
            this.nutritionContainer.setVisibility(View.GONE);
            this.healthNutritionTextContainer.setVisibility(View.GONE);
            return;
        }
        final NutritionGuide.Row row = NutritionGuideContentProviderManager.getInstance(getActivity()).getNutritionGuideByWeek(weekId);
        if (row != null) {
            this.nutritionContainer.setVisibility(View.VISIBLE);
            this.nutritionTitle.setText(ResultsUtils.resolveText(getActivity(), row.title));
            this.nutritionTeaser.setText(ResultsUtils.resolveText(getActivity(), row.teaser));
            // The image comes from ResultsConstants.NUTRITION_GUIDE_IMAGES indexed by the guide
            // row's week.
            Glide.with(getActivity()).load(Integer.valueOf(ResultsConstants.NUTRITION_GUIDE_IMAGES[row.week])).into(this.nutritionImage);
            if (this.hasAbilityTrainingsPlan) {
                this.nutritionContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The container is disabled so a second tap cannot start another detail
                        // screen; onResume enables it again.
                        TrainingPlanFragment.this.nutritionContainer.setEnabled(false);
                        NutritionDetailActivity.start(TrainingPlanFragment.this.getActivity(), weekId, TrainingPlanFragment.this.nutritionImage);
                    }
                });
                return;
            }
            return;
        }
        this.nutritionContainer.setVisibility(View.GONE);
        this.healthNutritionTextContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the old total at once, then waits for the next pre-draw pass, when the card's screen
     * position is known, to animate from the old to the new total.
     */
    private void setNewObbeVik(final int currentCardioDuration, final int oldDuration) {
        updateObbeVikText(oldDuration);
        this.cardioGoalContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed on first call so the animation runs once. Returning false at the end
                // cancels this frame's draw, and the next frame is drawn with the new background.
                TrainingPlanFragment.this.cardioGoalContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                TrainingPlanFragment.this.cardioGoalContainer.setBackgroundColor(ContextCompat.getColor(TrainingPlanFragment.this.getActivity(), R.color.background_window));
                int[] cardioLocation = new int[2];
                int[] scrollContainerLocation = new int[2];
                TrainingPlanFragment.this.cardioGoalContainer.getLocationOnScreen(cardioLocation);
                TrainingPlanFragment.this.scrollContainer.getLocationOnScreen(scrollContainerLocation);
                // overflow is the card's bottom edge measured from the scroll view's top, and
                // heightCappedToScrollableArea is how far that edge lies below the visible area.
                // Example: card top 1500, height 300, scroll top 200, scroll height 1400 gives
                // 1600 - 1400 = 200 px hidden.
                int overflow = (cardioLocation[1] + TrainingPlanFragment.this.cardioGoalContainer.getHeight()) - scrollContainerLocation[1];
                int visibleHeight = TrainingPlanFragment.this.scrollContainer.getHeight();
                int heightCappedToScrollableArea = overflow - visibleHeight;
                if (heightCappedToScrollableArea > 0) {
                    // lift the card into view, animate the progress and move it back afterwards
                    ViewCompat.animate(TrainingPlanFragment.this.cardioGoalContainer).translationY((float) (-heightCappedToScrollableArea)).translationZ((float) CommonUtils.dpToPx(TrainingPlanFragment.this.getActivity(), 8.0f)).setDuration(700).setStartDelay(500).withStartAction(null).withEndAction(() -> {
                        // The view may be gone or the activity finishing by the time the lift
                        // ends, so the progress animation is skipped then.
                        if (TrainingPlanFragment.this.obbeVikView != null && !TrainingPlanFragment.this.getActivity().isFinishing()) {
                            TrainingPlanFragment.this.animateObbeVikText(oldDuration, currentCardioDuration);
                            TrainingPlanFragment.this.obbeVikView.animateProgress(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    ViewCompat.animate(TrainingPlanFragment.this.cardioGoalContainer).setStartDelay(2300).translationY(0.0f).translationZ(0.0f).withStartAction(() -> {
                                        if (TrainingPlanFragment.this.scrollContainer != null) {
                                            TrainingPlanFragment.this.scrollContainer.setCallbacks(null);
                                        }
                                    }).withEndAction(() -> {
                                        if (TrainingPlanFragment.this.cardioGoalContainer != null) {
                                            TrainingPlanFragment.this.cardioGoalContainer.setBackgroundResource(R.drawable.selectable_item_light);
                                        }
                                    });
                                }
                            });
                        }
                    });
                    // While lifted, scrolling by y reduces the lift: the translation is -hidden +
                    // y, e.g. 200 hidden and y 150 give -50. Once it would pass 0 the card snaps
                    // back in 100 ms and the callback is dropped.
                    TrainingPlanFragment.this.scrollContainer.setCallbacks(new ObservableScrollView.Callbacks() {
                        @Override
                        public void onScrolled(int x, int y, int oldX, int oldY) {
                            int newTranslation = (-heightCappedToScrollableArea) + y;
                            if (newTranslation <= 0) {
                                TrainingPlanFragment.this.cardioGoalContainer.setTranslationY((float) newTranslation);
                                return;
                            }
                            ViewCompat.animate(TrainingPlanFragment.this.cardioGoalContainer).translationY(0.0f).translationZ(0.0f).setDuration(100).withStartAction(null).withEndAction(null);
                            TrainingPlanFragment.this.scrollContainer.setCallbacks(null);
                        }
                    });
                } else {
                    // When the card is fully visible the text and progress animate in place
                    // without lifting.
                    TrainingPlanFragment.this.obbeVikView.animateProgress(null);
                    TrainingPlanFragment.this.animateObbeVikText(oldDuration, currentCardioDuration);
                }
                return false;
            }
        });
    }

    /**
     * Stores the new total before animating, so showHideObbeVik will not animate the same total
     * again. The duration scales with the share of the goal gained, 4000 ms for a full goal; e.g.
     * 900000 of a 3600000 goal takes 1000 ms.
     */
    final void animateObbeVikText(int oldDuration, int currentCardioDuration) {
        ResultsSettings.getInstance().lastObbeVik.set(currentCardioDuration);
        ValueAnimator textAnimator = ValueAnimator.ofInt(new int[]{oldDuration, currentCardioDuration});
        textAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                TrainingPlanFragment.this.updateObbeVikText(((Integer) animation.getAnimatedValue()).intValue());
            }
        });
        textAnimator.setDuration((long) ((((float) (currentCardioDuration - oldDuration)) * 4000.0f) / ((float) this.trainingWeek.cardioGoal.intValue())));
        textAnimator.start();
    }

    /**
     * Shows whole minutes of done time against the goal in two text styles; integer division turns
     * 1830000 ms into 30.
     */
    private void updateObbeVikText(int currentCardioDuration) {
        Spanny obbeVikSpanny;
        if (this.obbeVikText != null) {
            obbeVikSpanny = new Spanny(String.valueOf(currentCardioDuration / 1000 / 60), new TextAppearanceSpan(getActivity(), 2131558863));
            obbeVikSpanny.append(" / " + getString(2131362282, new Object[]{Integer.valueOf(this.trainingWeek.cardioGoal.intValue() / 1000 / 60)}), new TextAppearanceSpan(getActivity(), 2131558862));
            (this.obbeVikText).setText(obbeVikSpanny);
        }
    }

    @OnClick({2131952452})
    public void onFinishWeekClicked() {
        // ResultsUtils.isMultiClick filters repeated taps before any check runs.
        if (!ResultsUtils.isMultiClick(getView())) {
            // The end is five days after the stored week start, not after the adjusted start from
            // getStartTimestampOfWeek.
            long weekEnd = this.trainingWeek.startTimestamp + 432000000;
            long timeNow = System.currentTimeMillis();
            if (ResultsSettings.getInstance().ignoreTrainingDayRestrictions.get().booleanValue()) {
                finishTrainingPlanWeek();
            } else if (timeNow >= weekEnd) {
                finishTrainingPlanWeek();
            } else {
                showCanNotFinishTrainingPlanWeekDialog(this.trainingWeek.startTimestamp, timeNow);
            }
        }
    }

    @OnClick({2131952463})
    public void onFinishInAdvanceClicked() {
        if (!ResultsUtils.isMultiClick(getView())) {
            // The count of open training days chooses the plural form of the confirmation text;
            // the week is finished only on the positive button.
            int daysInAdvance = this.trainingWeek.trainingDayCount.intValue() - this.trainingWeek.completedTrainingDays.intValue();
            String dialogText = getResources().getQuantityString(2131427328, daysInAdvance, new Object[]{Integer.valueOf(daysInAdvance)});
            new AlertDialog.Builder(getActivity()).setMessage(dialogText).setPositiveButton(2131364504, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int whichButton) {
                    TrainingPlanFragment.this.finishTrainingPlanWeek();
                }
            }).setNegativeButton(2131362946, null).show();
        }
    }

    private void finishTrainingPlanWeek() {
        // On the plan's last week (week plus offset equals the week count) the plan-finished
        // screen opens; otherwise the weekly feedback screen.
        if (this.trainingWeek.week.intValue() + this.trainingPlanStatus.weekOffset.intValue() == this.trainingPlanWeekCount) {
            startActivity(new Intent(getActivity(), TrainingPlanFinishedActivity.class));
        } else {
            startActivity(TranslucentStatusBarSingleFragmentActivity.createTranslucentIntent(getActivity(), WeeklyFeedbackFragment.class));
        }
    }

    private void showCanNotFinishTrainingPlanWeekDialog(long trainingWeekStartTimeStamp, long timeNowTimeStamp) {
        String alertText;
        // Whole days are elapsed milliseconds divided by 86400000 and floored; e.g. 2.5 days
        // elapsed gives 2 finished and 3 remaining.
        int daysFinished = (int) Math.floor(((double) (timeNowTimeStamp - trainingWeekStartTimeStamp)) / 8.64E7d);
        int remainingDays = 5 - daysFinished;
        alertText = getString(2131362062, new Object[]{Integer.valueOf(daysFinished)}) + " " + getResources().getQuantityString(2131427329, remainingDays, new Object[]{Integer.valueOf(remainingDays)});
        new AlertDialog.Builder(getActivity()).setMessage(alertText).setPositiveButton(2131363043, null).show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_SELECTED_WORKOUT_POSITION, this.selectedWorkoutDay);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to this screen ends any detail start, so taps are accepted again.
        this.isStartActivityInProgress = false;
        if (this.nutritionContainer != null) {
            this.nutritionContainer.setEnabled(true);
        }
        updateCardioEmptyState();
    }

    /**
     * Without plan access the blocker covers the content, and in single-pane mode a
     * RenewSubscriptionFragment is put into renewPremiumContainer once per fragment instance,
     * guarded by renewSubscriptionFragmentSet. With access both are hidden.
     */
    private void updatePremiumStatus() {
        if (!this.hasAbilityTrainingsPlan) {
            if (!this.isMasterDetailShown && !this.renewSubscriptionFragmentSet) {
                this.renewPremiumContainer.setVisibility(View.VISIBLE);
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(this.renewPremiumContainer.getId(), RenewSubscriptionFragment.instantiate(getActivity(), RenewSubscriptionFragment.class.getName()));
                transaction.commit();
                this.renewSubscriptionFragmentSet = true;
            }
            this.renewPremiumBlocker.setVisibility(View.VISIBLE);
        } else {
            this.renewPremiumContainer.setVisibility(View.GONE);
            this.renewPremiumBlocker.setVisibility(View.GONE);
        }
    }

    @Override
    public void updatePremiumUi(boolean userSubscriptionValuesChanged) {
        // Data is reloaded only when subscription values changed; that reload ends in a full
        // updateUi, while the premium views are updated on every call.
        if (userSubscriptionValuesChanged) {
            updateTrainingPlanDataAsync(false);
        }
        updatePremiumStatus();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering delivers any sticky events posted while stopped, so sync results that
        // arrived in the background are handled here.
        EventBus.getDefault().register(this);
        if (!isVideoDownloadCardDismissed()) {
            // The download helper is not started once the card was dismissed, though onStop stops
            // it in every case.
            this.exerciseBundleDownloadHelper.onStart();
        }
        ResultsTrackingHelper.getInstance().trackScreenView(getActivity(), "training_plan_overview");
        AppSessionTracker.getInstance().setCurrentScreen("main");
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        this.exerciseBundleDownloadHelper.onStop();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SampleSyncFinishedEvent event) {
        // Removing the sticky event keeps it from being handled again at the next registration.
        // The reload passes true, which reaches updateUi as stateRestored, so only dirty parts
        // redraw.
        EventBus.getDefault().removeStickyEvent(event);
        updateTrainingPlanDataAsync(true);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TpStatusSyncFinishedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        updateTrainingPlanDataAsync(true);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ObreTroCompleteEvent event) {
        // Runs synchronously and forces a full redraw. isNewObreTro makes the cardio card redraw
        // even if the session count is unchanged.
        this.isNewObreTro = true;
        EventBus.getDefault().removeStickyEvent(event);
        (this.finishWeekButton).setEnabled(false);
        this.currentStretchingDay = -1;
        if (this.isMasterDetailShown) {
            // In master-detail mode the selection returns to day 1 before the redraw.
            setItemSelected(1);
        }
        updateTrainingPlanData(true);
        updateUi(false);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SampleSyncApiDeprecatedEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // The positive button opens a store page for the fixed package id in the market URI; the
        // negative button only closes the dialog.
        new AlertDialog.Builder(getActivity()).setMessage(getString(2131364241)).setPositiveButton(getString(2131364240), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent myIntent = new Intent("android.intent.action.VIEW");
                myIntent.setData(Uri.parse("market://details?id=com.dradatro.android.results.lite"));
                TrainingPlanFragment.this.getActivity().startActivity(myIntent);
            }
        }).setNegativeButton(getString(2131364239), null).show();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(TrainingplanStretchingDoneEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        // POSTING mode runs this on the poster's thread. It applies only when the event's week
        // equals the current plan week (week plus offset).
        if (event.getWeek() == this.trainingWeek.week.intValue() + this.trainingPlanStatus.weekOffset.intValue()) {
            this.hideStretchingButton = true;
            // Only a done row can carry the stretching button, so the button is hidden only when
            // the row at currentDay is of that type.
            if (this.trainingDayViewHolders != null && this.currentDay <= this.trainingDayViewHolders.size() && (this.trainingDayViewHolders.get(this.currentDay - 1) instanceof TrainingDayItemViewHolders.TrainingDayDoneItemViewHolder)) {
                ((TrainingDayItemViewHolders.TrainingDayDoneItemViewHolder) this.trainingDayViewHolders.get(this.currentDay - 1)).stretchingButton.setVisibility(8);
            }
            if (this.isMasterDetailShown) {
                // In master-detail mode the pane moves from stretching to the selected day's
                // workout, or currentDay when nothing is selected.
                startWorkoutDetail((this.selectedWorkoutDay > 0 ? this.selectedWorkoutDay : Math.max(this.currentDay, 1)));
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(AnimateTrainingPlanProgressEvent event) {
        // Only sets the flag; the animation runs at the next header draw in
        // setTrainingPlanHeaderUi.
        EventBus.getDefault().removeStickyEvent(event);
        this.animateTrainingPlanProgress = true;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(ChangeDrawerItemEvent event) {
        // This handler leaves the sticky event in place, so every later registration in onStart
        // delivers it again and triggers another full reload.
        updateTrainingPlanDataAsync(false);
    }

    @Override
    public void onRefreshExercises() {
        // Called by the download helper when its exercise set should be rebuilt; here the rebuilt
        // list is refreshed at once.
        calculateExercisesToDownload(true);
    }

    private void updateTrainingPlanDataAsync(boolean forceCardioRefresh) {
        this.updateTrainingplanTask = new UpdateTrainingPlanDataTask(forceCardioRefresh).execute(new Void[0]);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.updateTrainingplanTask != null) {
            // A cancelled AsyncTask does not run onPostExecute, so updateUi cannot touch views
            // after they are destroyed.
            this.updateTrainingplanTask.cancel(true);
        }
    }

    /**
     * Loads the plan data in the background, then draws on the main thread. The constructor flag
     * is passed to updateUi as its stateRestored argument, while the load itself always uses false
     * for forceCardioRefresh.
     */
    private class UpdateTrainingPlanDataTask extends AsyncTask<Void, Void, Void> {
        private final boolean updateUiOnFinish;

        public UpdateTrainingPlanDataTask(boolean updateUiOnFinish) {
            this.updateUiOnFinish = updateUiOnFinish;
        }

        protected Void updateTrainingPlanInBackground(Void... params) {
            TrainingPlanFragment.this.updateTrainingPlanData(false);
            return null;
        }

        protected void updateUiAfterTask(Void result) {
            TrainingPlanFragment.this.updateUi(this.updateUiOnFinish);
        }

        @Override
        protected Void doInBackground(Void... params) {
            return updateTrainingPlanInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            updateUiAfterTask(result);
        }
    }

    /**
     * Adds to the base dismiss behaviour: a confirmed dismissal is persisted so the card stays off
     * and is announced on the EventBus.
     */
    static class TrainingWeekDownloadVideoCardViewHolder extends DownloadCardViewHolder {
        public TrainingWeekDownloadVideoCardViewHolder(View itemView, ExerciseBundleDownloadHelper exerciseBundleDownloadHelperFarm) {
            super(itemView, exerciseBundleDownloadHelperFarm);
        }

        @Override
        public void onDismiss(boolean val) {
            super.onDismiss(val);
            // val false leaves the stored setting untouched and posts nothing.
            if (val) {
                ResultsSettings.getInstance().videoDownloadCardDismissed.set(true);
                EventBus.getDefault().post(new TrainingPlanDownloadVideoCardDismissedEvent());
            }
        }
    }
}
