/*
 * Runs an auto-progressing workout in one of three modes: stretching (hasMainWorkout), warm-up
 * (isWarmup), or a standalone or single-exercise workout. initializeWorkout sets the flags that
 * the state machine, the resource getters and the finish methods read later. Only the last mode
 * inserts its own workout row and uses the base class's finish tracking and finish handling.
 * Stretching instead stores its duration on the last saved workout.
 */
package com.dradatro.android.results.features.workout.autoworkout;

import androidx.annotation.StringRes;

import com.dradatro.android.login.BR;
import com.dradatro.android.results.MainActivity;
import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.db.WorkoutContentProviderManager;
import com.dradatro.android.results.features.workout.db.tables.Workout$Row;
import com.dradatro.android.results.features.workout.events.FinishItemFragmentShown;
import com.dradatro.android.results.features.workout.events.WorkoutFinishedEvent;
import com.dradatro.android.results.features.workout.mvp.WorkoutInteractor;
import com.dradatro.android.results.lite.R;
import com.dradatro.android.results.modules.workout.WorkoutState;
import com.dradatro.android.tracking.events.ReportScreenViewEvent;
import com.dradatro.android.user.User;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.threeten.bp.Instant;
import org.threeten.bp.temporal.ChronoUnit;

public class AutoWorkoutInteractor extends WorkoutInteractor {
    /**
     * initializeWorkout is the only code that sets isWarmup. workoutDurationSeconds is filled only
     * for single exercises and drives the countdown in onAutoProgressTimeChanged.
     */
    public boolean isWarmup;
    public String standaloneId;
    public int workoutDurationSeconds;

    public AutoWorkoutInteractor(WorkoutData workoutData, WorkoutData warmupData, String workoutId, String singleExerciseId, WorkoutInteractor.WorkoutInteractorCallbacks callbacks) {
        super(workoutData, warmupData, 0, workoutId, singleExerciseId, callbacks);
        this.hasMainWorkout = "stretching".equals(workoutId);
    }

    @Override // com.dradatro.android.results.features.workout.mvp.WorkoutInteractor
    public void createStateMachine(boolean autoAdvance) {
        this.stateMachine = new AutoWorkoutStateMachine(this.context, this.isWarmup, this.hasMainWorkout, this.warmupData, this.workoutData, autoAdvance, this);
    }

    @Override // com.dradatro.android.results.features.workout.mvp.WorkoutInteractor
    public void initializeWorkout() {
        if (this.singleExerciseId != null) {
            // Integer division drops the remainder, so 95,500 ms becomes 95 seconds.
            this.workoutDurationSeconds = getWorkoutDurationMs() / 1000;
            this.workoutType = "single_exercise";
            this.standaloneId = this.singleExerciseId;
        } else {
            this.workoutType = "standalone";
        }
        // The workout id is checked after the single-exercise branch, so "stretching" or "warm_up"
        // overrides a standaloneId taken from singleExerciseId.
        if (this.workoutId != null) {
            if (this.workoutId.equals("stretching")) {
                this.standaloneId = "stretching";
                this.hasMainWorkout = true;
            } else if (this.workoutId.equals("warm_up")) {
                this.standaloneId = "warm_up";
                this.isWarmup = true;
            }
        }
        // A row is inserted only when the workout is neither stretching nor warm-up. For example,
        // workoutId "warm_up" sets isWarmup, skips insertWorkout and calls setUpWorkout(false).
        boolean createWorkoutRow = (this.hasMainWorkout || this.isWarmup) ? false : true;
        if (createWorkoutRow) {
            super.insertWorkout(this.context, this.standaloneId, this.workoutType, "body_transformation");
        }
        setUpWorkout(createWorkoutRow);
    }

    @Override // com.dradatro.android.results.features.workout.mvp.WorkoutInteractor
    public boolean isDuringWorkout() {
        return getWorkoutState() == WorkoutState.AUTO_WORKOUT;
    }

    @Override // com.dradatro.android.results.features.workout.mvp.WorkoutInteractor
    public void skipWarmup() {
        // Marks the warm-up as skipped, then moves the state machine straight to PRE_AUTO_WORKOUT.
        this.warmupSkipped = true;
        this.stateMachine.changeState(WorkoutState.PRE_AUTO_WORKOUT);
    }

    @Override // com.dradatro.android.results.features.workout.mvp.WorkoutInteractor
    public int getFirstRoundHeaderResId() {
        // Stretching wins over warm-up if both flags are set. The result is -1 when neither is
        // set.
        if (this.hasMainWorkout) {
            return R.string.stretching;
        }
        return this.isWarmup ? R.string.warmup : -1;
    }

    @Override // com.dradatro.android.results.features.workout.mvp.WorkoutInteractor
    @StringRes
    public int getWorkoutCaptionResId() {
        // Makes the same choice as getFirstRoundHeaderResId, but falls back to 0 instead of -1.
        if (this.hasMainWorkout) {
            return R.string.stretching;
        }
        if (this.isWarmup) {
            return R.string.warmup;
        }
        return 0;
    }

    @Override // com.dradatro.android.results.features.workout.mvp.WorkoutInteractor
    public void trackWorkoutFinished(Workout$Row workoutRow) {
        // Nothing is tracked unless the workout started. Stretching and warm-up both post the same
        // sticky screen view, and only other workouts reach the base tracking.
        if (this.workoutStarted) {
            if (this.hasMainWorkout) {
                EventBus.getDefault().postSticky(new ReportScreenViewEvent("workout_workout_finished"));
            } else if (this.isWarmup) {
                EventBus.getDefault().postSticky(new ReportScreenViewEvent("workout_workout_finished"));
            } else {
                super.trackWorkoutFinished(workoutRow);
            }
        }
    }

    @Override // com.dradatro.android.results.features.workout.mvp.WorkoutInteractor
    public void onAutoProgressTimeChanged(int timeInSeconds, int timeForSingleExerciseInSeconds) {
        int i;
        // Only a running single exercise is converted: with workoutDurationSeconds at 95 and
        // timeInSeconds at 30, the base class gets 65. Other states and workouts pass the time
        // through unchanged.
        if (this.stateMachine.state != WorkoutState.AUTO_WORKOUT || this.singleExerciseId == null) {
            i = timeInSeconds;
        } else {
            // single exercises count down from the total workout duration
            i = this.workoutDurationSeconds - timeInSeconds;
        }
        super.onAutoProgressTimeChanged(i, timeForSingleExerciseInSeconds);
    }

    @Override // com.dradatro.android.results.features.workout.mvp.WorkoutInteractor
    public void handleWorkoutFinished(WorkoutFinishedEvent event) {
        // Stretching and warm-up end by passing callbacks.finish an intent for MainActivity
        // instead of using the base finish handling.
        if (this.isWarmup || this.hasMainWorkout) {
            this.callbacks.finish(MainActivity.createIntent(this.context, null, true));
        } else {
            super.handleWorkoutFinished(event);
        }
    }

    @Override // com.dradatro.android.results.features.workout.mvp.WorkoutInteractor
    public void onWorkoutDone(final int totalWorkoutTimeInSeconds) {
        // Stretching posts the cool-down voice event and the finish item event, then wraps the
        // database work below in a Completable. callbacks.onWorkoutDone(true) is called in both
        // branches.
        if (this.hasMainWorkout) {
            EventBus.getDefault().post(new VoiceFeedbackEvent("cool_down_complete"));
            EventBus.getDefault().post(new FinishItemFragmentShown());
            Completable.d(new Action() {
                @Override // io.reactivex.functions.Action
                public void run() {
                    Workout$Row lastWorkout = WorkoutContentProviderManager.getInstance(AutoWorkoutInteractor.this.context).getLastWorkout();
                    if (lastWorkout != null && lastWorkout.timestamp != null) {
                        // ChronoUnit.HOURS.between counts whole hours. Instants 59 minutes apart
                        // give 0 and the duration is saved, while 61 minutes apart give 1 and it
                        // is not.
                        Instant utcNow = Instant.e();
                        // stretching duration is only attached to a workout from the same hour
                        if (ChronoUnit.HOURS.between(Instant.d(lastWorkout.timestamp.longValue()), utcNow) == 0) {
                            WorkoutContentProviderManager.getInstance(AutoWorkoutInteractor.this.context).setStretchingDuration(lastWorkout, totalWorkoutTimeInSeconds, User.getInstance().id.getValue().longValue());
                        }
                        // This call runs whenever the last workout has a timestamp, whether or not
                        // the duration was saved.
                        BR.a(AutoWorkoutInteractor.this.context, 3);
                    }
                }
            }).b(Schedulers.b()).e();
            this.callbacks.onWorkoutDone(true);
        } else {
            // Warm-up also takes this branch, since only hasMainWorkout is checked above. The
            // workout end is written only if the state machine is initialized, but calories are
            // updated either way.
            EventBus.getDefault().post(new FinishItemFragmentShown());
            if (this.stateMachine.isInitialized) {
                WorkoutContentProviderManager.getInstance(this.context).setWorkoutEnd(totalWorkoutTimeInSeconds, this.totalPauseDuration);
            }
            updateCalories();
            this.callbacks.onWorkoutDone(true);
        }
    }
}
