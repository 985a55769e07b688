/*
 * Runs one workout session from start to finish. The constructor injects dependencies, drops the
 * warmup when it is disabled in settings, and registers on the event bus. initializeWorkout then
 * inserts a workout row, stores its id in app settings and builds the state machine. The state
 * machine reports progress through the callback methods, which mostly forward to the presenter and
 * add voice feedback, content-provider updates and tracking. A sticky WorkoutFinishedEvent leads
 * to handleWorkoutFinishedEvent, which hands the presenter an intent for the after-workout
 * screens. Most methods dereference stateMachine, so they need initializeWorkout first, and
 * tearDown must balance the constructor's registration.
 */
package com.dradatro.android.results.modules.workout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.common.util.tracking.AppSessionTracker;
import com.dradatro.android.crm.CrmManager;
import com.dradatro.android.crm.providers.CrmProvider;
import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.ResultsApplication;
import com.dradatro.android.results.activities.TranslucentStatusBarSingleFragmentActivityOldTheme;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.contentProvider.trainingPlan.TrainingPlanContentProviderManager;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingPlanStatus;
import com.dradatro.android.results.contentProvider.trainingPlan.tables.TrainingWeek;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.contentProvider.workout.tables.Workout;
import com.dradatro.android.results.crm.events.workout.CrmExerciseWorkoutFinishEvent;
import com.dradatro.android.results.crm.events.workout.CrmStandaloneWorkoutFinishEvent;
import com.dradatro.android.results.crm.events.workout.CrmTrainingPlanWorkoutFinishEvent;
import com.dradatro.android.results.crm.events.workout.CrmWorkoutCancelEvent;
import com.dradatro.android.results.crm.events.workout.CrmWorkoutCreatorWorkoutFinishEvent;
import com.dradatro.android.results.data.Round;
import com.dradatro.android.results.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.events.FinishItemFragmentShown;
import com.dradatro.android.results.events.TrainingDoneEvent;
import com.dradatro.android.results.events.VideoCountdownEvent;
import com.dradatro.android.results.events.WorkoutFinishedEvent;
import com.dradatro.android.results.events.WorkoutPresentationStatusChangedEvent;
import com.dradatro.android.results.fragments.AdditionalInfoFragment;
import com.dradatro.android.results.fragments.ResultsSharingFragment;
import com.dradatro.android.results.fragments.SharingNavigatorFragment;
import com.dradatro.android.results.fragments.WorkoutSummaryFragment;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;
import com.dradatro.android.results.service.GoogleFitUploadService;
import com.dradatro.android.results.settings.AppSettings;
import com.dradatro.android.results.settings.ResultsSettings;
import com.dradatro.android.results.statemachine.AutoWorkoutStateMachine;
import com.dradatro.android.results.statemachine.BaseStateMachine;
import com.dradatro.android.results.statemachine.WorkoutStateMachine;
import com.dradatro.android.results.util.CaloriesCalculationHelper;
import com.dradatro.android.results.util.ResultsApptimizeUtil;
import com.dradatro.android.results.util.ResultsTrackingHelper;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.results.util.DradatroResultsTracker;
import com.dradatro.android.results.util.sharinghandler.AfterWorkoutFragmentHandler;
import com.dradatro.android.tracking.events.ReportScreenViewEvent;
import com.dradatro.android.user.User;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plays two roles: it serves the presenter through WorkoutContract.Interactor, and it receives the
 * state machine's progress through WorkoutStateMachineCallbacks, passing most of it on to the
 * presenter field.
 */
public class WorkoutInteractor implements WorkoutContract.Interactor, BaseStateMachine.WorkoutStateMachineCallbacks {

    /**
     * Static key and character table read by decryptString; both are filled by initStringTable
     * when the class loads.
     */
    private static long xorKey;
    private static char[] encodedChars;

    /**
     * Posted by trackCoreActivity with a 10 second delay and removed in tearDown. It reads and
     * changes fields of the AppSessionTracker singleton directly rather than through its methods.
     */
    private Runnable trackCoreActivityRunnable = new Runnable() {
        @Override
        public void run() {
            AppSessionTracker tracker = AppSessionTracker.getInstance();
            // Without a context the tracker cannot build its parameters, so the run ends here and
            // leaves every flag unchanged.
            if (tracker.context == null) {
                Logger.warn("AdjustTracker", "AdjustTracker not initialized");
                return;
            }
            // The pending flag is cleared before any event is sent, so a later check on the
            // tracker sees this run as handled even if it returns early below.
            tracker.coreActivityPending = false;
            // A pending session is reported first and coreActivityTracked is reset, so the new
            // session can receive its own core activity in the block that follows.
            if (tracker.sessionPending) {
                tracker.trackEvent("AppSession", AppSessionTracker.getTrackingParameters(tracker.context), null);
                tracker.sessionPending = false;
                tracker.sessionStarted = true;
                tracker.coreActivityTracked = false;
            }
            // At most one core activity event is sent per session; once the flag is set, later
            // runs only log.
            if (!tracker.coreActivityTracked) {
                if (10000L < 10000L && 10000L != -1L) {
                    Logger.debug("AdjustTracker", "No CoreActivity tracked: Activity too short");
                    return;
                }
                tracker.trackEvent("CoreActivity", AppSessionTracker.getTrackingParameters(tracker.context), null);
                tracker.coreActivityTracked = true;
                return;
            }
            Logger.debug("AdjustTracker", "No CoreActivity tracked: Session has already a CoreActivity");
        }
    };

    /**
     * Called only from the static initializer, so the key and table exist before any instance
     * calls decryptString.
     */
    static void initStringTable() {
        xorKey = -3193961733702755836L;
        encodedChars = new char[]{};
    }

    /**
     * Structure that represents the single presentation level API, to be notifies when the
     * interactor state changes, so the UI can react accordingly.
     */
    public interface WorkoutInteractorCallbacks {
        /**
         * Forwarded from the state machine through enablePagerWindow in this class; the same
         * bounds are also readable through getPagerWindowLowerBound and getPagerWindowUpperBound.
         */
        void enablePagerWindow(int lowerBound, int upperBound);

        void setPagerLocked(boolean locked);

        void resetWorkoutAt(int index);

        void setPagerPosition(int position);

        void playVoiceFeedbackOnFragment(int round, boolean selected);

        void onAutoProgressTimeChanged(int currentSeconds, int maxSeconds);

        void showQuitDialog(int dialogType);

        /**
         * The flag is true when a single exercise id was given, and the same rule is used for
         * onWorkoutStarted and onWarmupDone.
         */
        void onWorkoutDone(boolean singleExerciseWorkout);

        void onWorkoutTimeChanged(int currentTimeMs, int currentPosition, boolean changeAutoProgressState);

        void onWorkoutStarted(boolean singleExerciseWorkout);

        void showPauseWorkoutDialog();

        void onWarmupStarted();

        void onWarmupDone(boolean workoutStarted);

        /**
         * Receives the intent for the after-workout screens from handleWorkoutFinishedEvent, or
         * null when onBackPressed exits without finishing.
         */
        void finish(Intent fragmentResult);
    }

    protected final WorkoutInteractorCallbacks presenter;
    protected final Context context;

    /**
     * Chooses the workout type in initializeWorkout: a standalone id wins over a single exercise
     * id, and with neither the session is a training plan workout.
     */
    protected String standaloneId;
    protected String singleExerciseId;
    protected WorkoutData workoutData;
    /**
     * Set to null in the constructor when warmup is disabled, so a non-null value means a warmup
     * will be offered.
     */
    protected WorkoutData warmupData;
    protected String workoutType;
    /**
     * Training plan week plus the plan status offset; it stays 0 outside the training plan branch
     * of initializeWorkout.
     */
    private int week; //TODO setter and getter
    private int day;
    /**
     * Only loaded in the training plan branch, so it stays null for standalone and single exercise
     * workouts and may be null even in that branch.
     */
    private TrainingWeek.Row trainingWeek;
    protected boolean isStretching;
    /**
     * Null until createStateMachine runs; isAutoWorkout, isInitialized, setViewAttached and
     * tearDown are the methods that check for that.
     */
    protected BaseStateMachine stateMachine;
    private final AppSettings appSettings;
    /**
     * Increase for warmup index if there is a warmup
     */
    protected int warmUpIndexIncrease;
    /**
     * Set by trackWorkoutStarted; it decides whether cancel and finish tracking report the main
     * workout.
     */
    protected boolean workoutWasStarted;
    /**
     * Sum of all manual pauses in milliseconds, added up in resumePausedWorkout and stored with
     * the workout end in onWorkoutDone.
     */
    protected int totalManualPauseMs;
    /**
     * Written by pauseWorkout and read by resumePausedWorkout to measure how long the pause
     * lasted.
     */
    private long workoutPausedAtTimestampMs;
    /**
     * Set when the warmup starts; onBackPressed, skipWarmup and trackWorkoutCanceled read it.
     */
    protected boolean warmUpWasStarted;
    protected boolean warmUpWasSkipped;
    //used to determine whether the video view is active
    protected boolean isVideoViewActive;

    /**
     * Filled by the injection in the constructor; null means no wearable node is connected, which
     * isWearSupportedAndAvailable relies on.
     */
    @Inject
    @Nullable
    String connectedWearNodeId;

    private Handler handler;

    public WorkoutInteractor(WorkoutData warmUpData, WorkoutData workoutData, int days, String standaloneWorkoutId, String singleExerciseId, WorkoutInteractorCallbacks presenter) {
        // Injection must come first so that connectedWearNodeId is set before anything reads it.
        ResultsApplication.getResultsApplication().appComponent.inject(this);
        context = DradatroBaseApplication.getInstance();
        this.presenter = presenter;
        this.warmupData = warmUpData;
        this.workoutData = workoutData;
        this.day = days;
        this.standaloneId = standaloneWorkoutId;
        this.singleExerciseId = singleExerciseId;
        totalManualPauseMs = 0;
        // A Handler created with no arguments uses the constructing thread's looper, so the
        // core-activity runnable later runs on that thread.
        handler = new Handler();
        appSettings = ResultsSettings.getAppSettings();
        // The warmup is dropped here rather than later, so every warmup check in this class sees
        // null when the setting is off.
        if (!appSettings.warmupEnabled.get()) {
            this.warmupData = null;
        }
        warmUpIndexIncrease = this.warmupData == null ? 0 : 1;
        // Because onEvent subscribes to a sticky event, a WorkoutFinishedEvent that was already
        // posted is delivered during this call. Each registration needs the matching unregister in
        // tearDown.
        EventBus.getDefault().register(this);
    }

    /**
     * Starts the upload service with the workout id only when the user has it enabled; otherwise
     * nothing happens.
     */
    private void uploadWorkoutToGoogleFit(long workoutId) {
        if (User.getInstance().googleFitEnabled.getValue()) {
            context.startService(new Intent(context, GoogleFitUploadService.class).putExtra("extra_workout_id", workoutId));
        }
    }

    /**
     * Pauses first so the state machine stops before cleanup. The stored row is deleted only for a
     * new workout, not for a restored one. Tracking runs last and reads the paused state.
     */
    @Override
    public void cancelWorkout() {
        stateMachine.pause();
        if (stateMachine.isNewWorkout()) {
            WorkoutContentProviderManager.getInstance(ResultsApplication.getInstance()).deleteCurrentWorkout();
        }
        EventBus.getDefault().post(new VoiceFeedbackEvent("STOP"));
        trackWorkoutCanceled();
    }


    /**
     * Always builds a WorkoutStateMachine, passing this object as its callbacks and warmupData,
     * which may be null.
     */
    public void createStateMachine(boolean createWithoutWarmup) {
        stateMachine = new WorkoutStateMachine(context, workoutType, warmupData, workoutData, this);
    }

    @Override
    public void enablePagerWindow(int bound1, int bound2) {
        presenter.enablePagerWindow(bound1, bound2);
    }

    @Override
    public int getActualWorkoutDuration() {
        return stateMachine.getActualWorkoutDuration();
    }

    /**
     * Builds a dot-prefixed detail string for analytics. A standalone id "s1" gives ".s1". A
     * single exercise "e1" with 10 target repetitions gives ".e1.10". A training week at level 2,
     * week 3, 4 planned and 1 completed day gives ".2.3.4.1". With no current week it gives ".".
     */
    protected String getAnalyticsTrackingAction() {
        String details = "";
        if (!TextUtils.isEmpty(standaloneId)) {
            details = standaloneId;
        } else if (!TextUtils.isEmpty(singleExerciseId)) {
            // Assumes the single exercise sits at the first bean of the first round; empty lists
            // there make get(0) throw.
            TrainingPlanExerciseBean exerciseBean = workoutData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().get(0);
            Exercise.Row exerciseRow = workoutData.getTrainingDayExercises().get(singleExerciseId);
            // A repetition-based exercise reports its target repetitions, and any other exercise
            // reports its target duration.
            int targetTime = exerciseRow.isRepetitionBased() ? exerciseBean.getTargetRepetitions() : exerciseBean.getTargetDuration();
            details = singleExerciseId + "." + targetTime;
        } else {
            TrainingWeek.Row currentWeek = TrainingPlanContentProviderManager.getInstance(context).getCurrentTrainingWeek();
            if (currentWeek != null && currentWeek.completedDays >= 0) {
                details = currentWeek.level + "." + currentWeek.week + "." + currentWeek.plannedDays + "."
                        + currentWeek.completedDays;
            }
        }
        return "." + details;
    }

    @Override
    public String getConnectedWearNode() {
        return connectedWearNodeId;
    }

    @Override
    public int getCurrentPagerPosition() {
        return stateMachine.getCurrentPagerPosition();
    }


    /**
     * One entry per round in round order; rounds of 3 and 4 exercises give [3, 4].
     */
    @Override
    public List<Integer> getExerciseCountList() {
        List<Integer> exerciseCountList = new ArrayList<>();
        for (Round round : workoutData.getTrainingDay().getRounds()) {
            exerciseCountList.add(round.getTrainingPlanExerciseBeans().size());
        }
        return exerciseCountList;
    }

    @Override
    public int getFirstRoundHeaderResId() {
        return 0;
    }

    /**
     * Left of -1 the page gets the full parallaxCorrection, and from -1 to 0 it scales with the
     * distance. For example, -0.5 with a correction of 40 gives 20. Right of 0 the offset is
     * negative and stops at one page: 0.5 with fixedTranslation 100 gives -50, and 2 gives -100.
     */
    @Override
    public float getPageTranslationY(String name, float fixedTranslation, int parallaxCorrection, float position) {
        if (position < -1f) {
            return parallaxCorrection;
        } else if (position <= 0f) {
            return parallaxCorrection * Math.abs(position);
        } else {
            return -(Math.min(position, 1f) * fixedTranslation);
        }
    }

    @Override
    public int getPagerWindowLowerBound() {
        return stateMachine.pagerWindowLowerBound;
    }

    @Override
    public int getPagerWindowUpperBound() {
        return stateMachine.pagerWindowUpperBound;
    }

    @Override
    public int getPositionInRound() {
        return stateMachine.getPositionInRound();
    }

    /**
     * Maps the current pager position to its round through the state machine.
     */
    @Override
    public int getRound() {
        return stateMachine.getRoundForPosition(stateMachine.getCurrentPosition());
    }

    @Override
    public int getRoundCount() {
        return workoutData.getTrainingDay().getRounds().size();
    }

    @Override
    public WorkoutData getWarmupData() {
        return warmupData;
    }

    /**
     * ResultsUtils returns seconds, so 300 seconds gives 300000 milliseconds; without a warmup the
     * result is 0.
     */
    @Override
    public int getWarmupDurationMs() {
        return warmupData != null ? ResultsUtils.getDurationSeconds(warmupData) * 1000 : 0;
    }

    @Override
    public int getWarmupOffset() {
        return warmUpIndexIncrease;
    }

    @Override
    @StringRes
    public int getWorkoutCaptionResId() {
        return 0;
    }

    @Override
    public WorkoutData getWorkoutData() {
        return workoutData;
    }

    @Override
    public int getWorkoutDurationMs() {
        return ResultsUtils.getDurationSeconds(workoutData) * 1000;
    }

    /**
     * Builds a new list in index order from the state machine's items, so callers get a snapshot
     * rather than the machine's own list.
     */
    @Override
    public List<WorkoutItem> getWorkoutItems() {
        final int numberOfWorkoutItems = stateMachine.getWorkoutItemCount();
        List<WorkoutItem> workoutItems = new ArrayList<>(numberOfWorkoutItems);
        for (int workoutItemIndex = 0; workoutItemIndex < numberOfWorkoutItems; ++workoutItemIndex) {
            WorkoutItem workoutItem = stateMachine.getWorkoutItem(workoutItemIndex);
            workoutItems.add(workoutItem);
        }
        return workoutItems;
    }

    @Override
    public WorkoutState getWorkoutState() {
        return stateMachine.getState();
    }

    /**
     * Runs on the thread that posts WorkoutFinishedEvent. It reads the workout id stored by
     * insertStandaloneData or insertWorkoutData, so initializeWorkout must have run first.
     */
    protected void handleWorkoutFinishedEvent(WorkoutFinishedEvent event) {
        long workoutId = appSettings.currentWorkoutId.get();

        Bundle extras = new Bundle();
        extras.putLong("EXTRA_WORKOUT_ID", workoutId);
        extras.putSerializable("EXTRA_WORKOUT_DATA", workoutData);
        extras.putSerializable("extra_handler_class", AfterWorkoutFragmentHandler.class);
        // The after-workout screens are the additional-info and sharing fragments; for anything
        // but a single exercise the summary fragment goes in front at index 0.
        ArrayList<String> fragmentNames = new ArrayList<>(Arrays.asList(AdditionalInfoFragment.class.getName(), ResultsSharingFragment.class.getName()));

        boolean isSingleExercise = !TextUtils.isEmpty(singleExerciseId);
        if (!isSingleExercise) {
            fragmentNames.add(0, WorkoutSummaryFragment.class.getName());
        }
        extras.putStringArrayList("key_fragment_list", fragmentNames);

        if (singleExerciseId != null) {
            extras.putString("singleExerciseId", singleExerciseId);
        }
        saveWorkoutCalories();
        uploadWorkoutToGoogleFit(workoutId);
        // Feedback uses the id carried by the event, while the row loaded next uses the id stored
        // in settings.
        WorkoutContentProviderManager.getInstance(context).setWorkoutFeedback(event.workoutId);
        Workout.Row workout = WorkoutContentProviderManager.getInstance(context).getWorkout(workoutId);
        // The compared value is the same call the training plan branch of initializeWorkout
        // assigns, so completed days rise by one only for training plan rows with a known week.
        if (workout.type.equals(decryptString(44, 13, '\u5c63').intern())) {
            if (trainingWeek != null) {
                TrainingPlanContentProviderManager.getInstance(context).setCompletedDaysForWeek(trainingWeek.completedDays + 1, trainingWeek.id);
            }
        }
        // Posted sticky so that subscribers registering later still receive the finished duration.
        EventBus.getDefault().postSticky(new TrainingDoneEvent(workout.workoutDuration));
        trackWorkoutFinished(workout);
        Intent result = TranslucentStatusBarSingleFragmentActivityOldTheme.createIntent(context, SharingNavigatorFragment.class, extras);
        presenter.finish(result);
    }

    @Override
    public boolean hasWarmupAndEnabled() {
        // Checks the setting again as well as the data, so turning warmup off after construction
        // also makes this false.
        return appSettings.warmupEnabled.get() && warmupData != null;
    }

    @Override
    public void initializeWorkout() {
        // The same value is passed as the user guid argument in both standalone branches.
        String standaloneArgument = decryptString(0, 19, '\0').intern();
        if (standaloneId != null) {
            workoutType = decryptString(19, 10, '\0').intern();
            insertStandaloneData(context, standaloneId, workoutType, standaloneArgument);
        } else if (singleExerciseId != null) {
            workoutType = decryptString(29, 15, '\0').intern();
            insertStandaloneData(context, singleExerciseId, workoutType, standaloneArgument);
        } else {
            // Level and planned days stay 0 when there is no current training week, and week then
            // stays at its default.
            int level = 0;
            int plannedDays = 0;
            trainingWeek = TrainingPlanContentProviderManager.getInstance(context).getCurrentTrainingWeek();
            if (trainingWeek != null) {
                TrainingPlanStatus.Row trainingPlanStatus = TrainingPlanContentProviderManager.getInstance(context).getTrainingPlanStatusById(trainingWeek.trainingPlanStatusId);
                level = trainingWeek.level;
                plannedDays = trainingWeek.plannedDays;
                // Adding the status offset means the stored week can differ from the week number
                // in trainingWeek.
                week = trainingWeek.week + trainingPlanStatus.trainingWeekOffset;
            }
            String userTrainingPlanId = ResultsUtils.getCurrentTrainingPlanId();
            String topicId = TrainingPlanContentProviderManager.getInstance(context).getTopicIdByTrainingPlanId(userTrainingPlanId);
            workoutType = decryptString(44, 13, '\u5c63').intern();
            insertWorkoutData(context, topicId, userTrainingPlanId, workoutType, level, day, week, plannedDays);
        }
        // Runs after the row is inserted, so the state machine starts with currentWorkoutId
        // already set.
        setupStateMachine(true);
    }

    protected void insertStandaloneData(Context context, String id, String workoutType, String userGuid) {
        // Saves the new row id as the current workout; saveWorkoutCalories and
        // handleWorkoutFinishedEvent later read that setting.
        long workoutId = WorkoutContentProviderManager.getInstance(context).insertNewWorkout(ResultsUtils.getUserId(), id, workoutType, userGuid, System.currentTimeMillis());
        ResultsSettings.getAppSettings().currentWorkoutId.set(workoutId);
    }

    protected void insertWorkoutData(Context context, String topicId, String trainingPlanId, String workoutType, int level, int currentDay, int currentWeek, int plannedDays) {
        // Like insertStandaloneData, but it also stores the plan, topic, level, week, day and
        // planned days, and then records the new id as the current workout.
        long workoutId = WorkoutContentProviderManager.getInstance(context).insertTrainingPlanWorkout(ResultsUtils.getUserId(), trainingPlanId, workoutType,
                topicId, level, currentWeek, currentDay, plannedDays, System.currentTimeMillis());
        ResultsSettings.getAppSettings().currentWorkoutId.set(workoutId);
    }

    @Override
    public boolean isAfterWorkoutState() {
        return getWorkoutState() == WorkoutState.END;
    }

    /**
     * Returns false before the state machine exists; otherwise it is true only for an
     * AutoWorkoutStateMachine instance.
     */
    @Override
    public boolean isAutoWorkout() {
        if (stateMachine == null) {
            return false;
        }
        return (stateMachine instanceof AutoWorkoutStateMachine);
    }

    @Override
    public boolean isDuringWarmup() {
        return getWorkoutState() == WorkoutState.WARMUP;
    }

    @Override
    public boolean isDuringWorkout() {
        return getWorkoutState() == WorkoutState.WORKOUT;
    }

    @Override
    public boolean isInWarmUpState() {
        // Also counts PRE_WARMUP, so the screen before the warmup counts as warmup as well.
        return isDuringWarmup() || getWorkoutState() == WorkoutState.PRE_WARMUP;
    }

    @Override
    public boolean isInitialized() {
        return stateMachine != null;
    }

    @Override
    public boolean isPagerItemSwipeable() {
        // Swiping between pages is blocked during the warmup and the auto workout, when the state
        // machine drives the pager itself.
        return stateMachine.getState() != WorkoutState.WARMUP && stateMachine.getState() != WorkoutState.AUTO_WORKOUT;
    }

    @Override
    public boolean isPreWorkoutState() {
        return stateMachine.getState() == WorkoutState.PRE_WORKOUT || stateMachine.getState() == WorkoutState.PRE_AUTO_WORKOUT;
    }

    @Override
    public boolean isSingleExerciseWorkout() {
        return singleExerciseId != null;
    }

    @Override
    public boolean isWearSupportedAndAvailable() {
        return getConnectedWearNode() != null;
    }

    public boolean isWorkoutStateTrackingEnabled() {
        return true;
    }


    @Override
    public void onAutoProgressTimeChanged(int position, int currentSeconds) {
        // The video countdown is posted only while the video view is active and 11 or fewer
        // seconds remain; the presenter is updated either way.
        if (isVideoViewActive && currentSeconds <= 11) {
            EventBus.getDefault().post(new VideoCountdownEvent(currentSeconds, false));
        }
        presenter.onAutoProgressTimeChanged(position, currentSeconds);
    }

    @Override
    public void onBackPressed() {
        // we can exit directly if we are in the PRE_WARMUP screen; or we are no after a (pre-)workout state
        if (stateMachine.getState() != WorkoutState.PRE_WARMUP && (warmUpWasStarted || !isPreWorkoutState())) {
            presenter.showPauseWorkoutDialog();
        } else {
            cancelWorkout();
            presenter.finish(null);
        }
    }

    /**
     * Sticky delivery with POSTING mode means the handler runs on the posting thread, or during
     * registration when the event was already posted.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void onEvent(WorkoutFinishedEvent event) {
        handleWorkoutFinishedEvent(event);
    }

    @Override
    public void onPageSelected(int position) {
        stateMachine.selectPage(position);
    }

    @Override
    public void onWarmupDone(int warmupDuration) {
        // The finished voice cue plays only for a warmup that was not skipped, and only while
        // warmup is still enabled.
        if (!warmUpWasSkipped && ResultsSettings.getAppSettings().warmupEnabled.get()) {
            EventBus.getDefault().post(new VoiceFeedbackEvent("warm_up_finished"));
        }
        // The warmup duration is written only for a new workout, so a restored workout keeps its
        // stored value.
        if (stateMachine.isNewWorkout()) {
            WorkoutContentProviderManager.getInstance(context).setWarmupDuration(warmupDuration);
        }
        presenter.onWarmupDone(singleExerciseId != null);

        EventBus.getDefault().postSticky(new ReportScreenViewEvent(decryptString(93, 21, '\0').intern()));
        if (!warmUpWasSkipped) {
            ResultsTrackingHelper.getTracker().trackEvent(context, "workout_completion",
                    DradatroResultsTracker.decryptString(53, 7, '\0').intern(), decryptString(114, 8, '\u4913').intern(), null);
        }
    }

    @Override
    public void onWarmupStarted() {
        // Set before notifying the presenter, so any presenter call back into wasWarmupStarted
        // already sees true.
        warmUpWasStarted = true;
        presenter.onWarmupStarted();

        EventBus.getDefault().postSticky(new ReportScreenViewEvent(decryptString(65, 21, '\0').intern()));
        ResultsTrackingHelper.getTracker().trackEvent(context, "workout_completion",
                DradatroResultsTracker.decryptString(53, 7, '\0').intern(), decryptString(86, 7, '\uc7ea').intern(), null);
    }

    @Override
    public void onWorkoutDone(int finishTime) {
        // Queued voice commands are cleared before the completion cue is posted, so earlier cues
        // cannot play after it.
        EventBus.getDefault().post(new VoiceFeedbackEvent("CLEAR_VOICE_COMMANDS"));
        EventBus.getDefault().post(new VoiceFeedbackEvent("workout_complete"));
        EventBus.getDefault().post(new FinishItemFragmentShown());
        // Stores the finish time together with the total manual pause collected by
        // resumePausedWorkout.
        WorkoutContentProviderManager.getInstance(context).setWorkoutEnd(finishTime, totalManualPauseMs);
        presenter.onWorkoutDone(singleExerciseId != null);
    }

    @Override
    public void onWorkoutStarted() {
        presenter.onWorkoutStarted(singleExerciseId != null);
        trackWorkoutStarted();
    }

    @Override
    public void onWorkoutTimeChanged(int currentPosition, int currentTimeMs, boolean changeAutoProgressState) {
        presenter.onWorkoutTimeChanged(currentPosition, currentTimeMs, changeAutoProgressState);
    }

    @Override
    public void pauseWorkout() {
        // Records when the pause began; resumePausedWorkout subtracts it, so a pause at 1000 ms
        // followed by a resume at 4000 ms adds 3000 ms.
        workoutPausedAtTimestampMs = System.currentTimeMillis();
        stateMachine.pause();
    }

    @Override
    public void playVoiceFeedbackOnFragment(int position, boolean shouldPlayVoiceFeedback) {
        presenter.playVoiceFeedbackOnFragment(position, shouldPlayVoiceFeedback);
    }

    @Override
    public void resetWorkoutAt(int position) {
        presenter.resetWorkoutAt(position);
    }

    @Override
    public void restoreUnfinishedWorkout() {
        stateMachine.restoreUnfinishedWorkout();
    }

    @Override
    public void resumePausedWorkout() {
        long currentTimestampMs = System.currentTimeMillis();
        totalManualPauseMs += currentTimestampMs - workoutPausedAtTimestampMs;
        stateMachine.resume();
    }

    @Override
    public void resumeUnfinishedWorkout() {
        stateMachine.resumeUnfinishedWorkout();
    }

    public void saveWorkoutCalories() {
        // The stored warmup duration is divided by 1000, so 120000 becomes 120, before it goes
        // with the state machine's workout duration into the calorie calculation.
        int warmupDuration = WorkoutContentProviderManager.getInstance(context).getWarmUpDuration(ResultsSettings.getAppSettings().currentWorkoutId.get()) / 1000;
        int burnedCalories = CaloriesCalculationHelper.calculateCalories(stateMachine.getWorkoutDuration(), warmupDuration);
        WorkoutContentProviderManager.getInstance(context).setWorkoutCalories(burnedCalories);
    }

    @Override
    public void setPagerLocked(boolean locked) {
        presenter.setPagerLocked(locked);
    }

    @Override
    public void setPagerPosition(int position) {
        presenter.setPagerPosition(position);
    }

    /**
     * Only when the speedy setting is on, every first-round warmup exercise is cut to a target
     * duration of 2. The first round of the workout is cut too when isStretching is set. It
     * changes the beans inside the data objects, so it must run before the state machine is built,
     * as setupStateMachine does.
     */
    public void setSpeedyWorkout() {
        if (ResultsSettings.getAppSettings().speedyWorkoutEnabled.get()) {
            if (warmupData != null) {
                for (TrainingPlanExerciseBean exerciseBean : warmupData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans()) {
                    exerciseBean.setTargetDuration(2);
                }
            }
            if (isStretching) {
                for (TrainingPlanExerciseBean exerciseBean : workoutData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans()) {
                    exerciseBean.setTargetDuration(2);
                }
            }
        }
    }

    /**
     * With a warmup, only the screen view is reported and the state is left alone. Without one,
     * the machine moves to PRE_WORKOUT unless it is already in PRE_WARMUP.
     */
    protected void setStateMachineStartState() {
        if (hasWarmupAndEnabled()) {
            EventBus.getDefault().postSticky(new ReportScreenViewEvent(decryptString(122, 20, '\u4bff').intern()));
        } else {
            if (stateMachine.getState() == WorkoutState.PRE_WARMUP) {
                return;
            }
            stateMachine.setState(WorkoutState.PRE_WORKOUT);
        }

    }

    @Override
    public void setVideoViewActive(boolean active) {
        this.isVideoViewActive = active;
    }

    @Override
    public void setViewAttached(boolean attached) {
        // Before the state machine exists the call does nothing; otherwise the machine stores the
        // inverse flag as viewDetached.
        if (stateMachine != null) {
            stateMachine.viewDetached = !attached;
        }
    }

    /**
     * The order matters: the data is shortened first, then the machine is built from it, then its
     * start state is set.
     */
    protected void setupStateMachine(boolean createWithoutWarmup) {
        setSpeedyWorkout();
        createStateMachine(createWithoutWarmup);
        setStateMachineStartState();
    }

    @Override
    public void skipWarmup() {
        // Set first so the later onWarmupDone leaves out the warmup-finished cue and its tracking
        // event.
        warmUpWasSkipped = true;
        stateMachine.setState(WorkoutState.PRE_WORKOUT);
        // The skip is reported only when the warmup had actually begun.
        if (warmUpWasStarted) {
            ResultsTrackingHelper.getTracker().trackEvent(ResultsApplication.getInstance(), "workout_completion",
                    DradatroResultsTracker.decryptString(53, 7, '\0').intern(), decryptString(57, 8, '\0').intern(), null);
        }
    }

    @Override
    public void tearDown() {
        // Pauses only an existing machine, then unregisters and removes every pending post of the
        // core-activity runnable.
        if (stateMachine != null) {
            stateMachine.pause();
        }
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(trackCoreActivityRunnable);
    }

    @Override
    public void trackCoreActivity() {
        // Each call posts the runnable again after 10000 ms; tearDown removes all of these pending
        // posts at once.
        handler.postDelayed(trackCoreActivityRunnable, 10000L);
    }

    /**
     * After the main workout starts, it reports a cancel with the actual and planned durations
     * plus the analytics action. Before that, it reports only a warmup cancel, and only while in
     * WARMUP with the warmup begun.
     */
    protected void trackWorkoutCanceled() {
        if (workoutWasStarted) {
            CrmManager.INSTANCE.sendEvent(new CrmWorkoutCancelEvent(getActualWorkoutDuration(), getWorkoutDurationMs(), workoutType), CrmProvider.Type.PUSHWOOSH);
            if (isWorkoutStateTrackingEnabled()) {
                ResultsTrackingHelper.getTracker().trackEvent(context, "workout_completion", getAnalyticsTrackingAction(), decryptString(57, 8, '\0').intern(), null);
            }
        } else if (stateMachine.getState() == WorkoutState.WARMUP) {
            if (warmUpWasStarted) {
                ResultsTrackingHelper.getTracker().trackEvent(context, "workout_completion",
                        DradatroResultsTracker.decryptString(53, 7, '\0').intern(), decryptString(57, 8, '\0').intern(), null);
            }
        }
    }

    /**
     * Does nothing unless the main workout started. Otherwise it reports the screen view and the
     * completion event, sets hasFinishedWorkout, and sends the CRM event that matches workoutType.
     */
    protected void trackWorkoutFinished(Workout.Row row) {
        if (workoutWasStarted) {
            EventBus.getDefault().postSticky(new ReportScreenViewEvent(decryptString(164, 24, '\u4206').intern()));
            if (isWorkoutStateTrackingEnabled()) {
                ResultsTrackingHelper.getTracker().trackEvent(context, "workout_completion", getAnalyticsTrackingAction(), decryptString(114, 8, '\u4913').intern(), null);
            }

            if (workoutType.equalsIgnoreCase(decryptString(19, 10, '\0').intern())) {
                // The start-type event is sent only for rows whose stored duration is more than
                // 60000.
                if (row.workoutDuration.intValue() > 60000L) {
                    ResultsApptimizeUtil.trackEvent("standalone_workout_finished");
                }
            }

            ResultsSettings.getAppSettings().hasFinishedWorkout.set(true);
            ResultsTrackingHelper.getTracker().reportWorkoutFinished(context);

            if (workoutType.equals(decryptString(29, 15, '\0').intern())) {
                CrmManager.INSTANCE.sendEvent(new CrmExerciseWorkoutFinishEvent(row), CrmProvider.Type.PUSHWOOSH);
            } else if (workoutType.equals(decryptString(188, 15, '\0').intern())) {
                CrmManager.INSTANCE.sendEvent(new CrmWorkoutCreatorWorkoutFinishEvent(row), CrmProvider.Type.PUSHWOOSH);
            } else if (workoutType.equals(decryptString(44, 13, '\u5c63').intern())) {
                CrmManager.INSTANCE.sendEvent(new CrmTrainingPlanWorkoutFinishEvent(row), CrmProvider.Type.PUSHWOOSH);
                // This branch dereferences trainingWeek, so it expects the current week loaded in
                // initializeWorkout; the day number is the completed days plus one.
                ResultsApptimizeUtil.trackEvent(ResultsApptimizeUtil.getTrainingPlanDayEvent(trainingWeek.week, trainingWeek.completedDays + 1));
            } else if (workoutType.equals(decryptString(19, 10, '\0').intern())) {
                CrmManager.INSTANCE.sendEvent(new CrmStandaloneWorkoutFinishEvent(row), CrmProvider.Type.PUSHWOOSH);
            }
        }
    }

    public void trackWorkoutStarted() {
        // Set first so that cancel and finish tracking treat the main workout as started.
        workoutWasStarted = true;

        if (workoutType.equalsIgnoreCase(decryptString(19, 10, '\0').intern())) {
            ResultsApptimizeUtil.trackEvent("standalone_workout_started");
        }
        EventBus.getDefault().postSticky(new ReportScreenViewEvent(decryptString(142, 22, '\0').intern()));
        if (isWorkoutStateTrackingEnabled()) {
            ResultsTrackingHelper.getTracker().trackEvent(context, "workout_completion", getAnalyticsTrackingAction(), decryptString(86, 7, '\uc7ea').intern(), null);
        }

        // The extra event is sent only when a sticky WorkoutPresentationStatusChangedEvent exists
        // and carries a presenter.
        final WorkoutPresentationStatusChangedEvent event = EventBus.getDefault().getStickyEvent(WorkoutPresentationStatusChangedEvent.class);
        if (event != null && event.presenter != null) {
            ResultsTrackingHelper.getTracker().trackEvent(context, "chromecast", "workout_started", null, null);
        }
    }

    @Override
    public boolean wasWarmupSkipped() {
        return warmUpWasSkipped;
    }

    @Override
    public boolean wasWarmupStarted() {
        return warmUpWasStarted;
    }

    // Decodes a string from the encoded character table
    private static String decryptString(int offset, int length, char key) {
        char[] decoded = new char[length];
        for (int index = 0; index < length; index++) {
            decoded[index] = (char) (int) (encodedChars[offset + index] ^ index * xorKey ^ key);
        }
        return new String(decoded);
    }

    static {
        // Runs once when the class loads, before any constructor or static call can reach
        // decryptString.
        initStringTable();
    }
}
