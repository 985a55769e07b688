/*
 * Drives a paged, timer-based workout whose state moves PRE_WARMUP, WARMUP, PRE_AUTO_WORKOUT,
 * AUTO_WORKOUT, AUTO_WORKOUT_END, one step per nextState call. Pages are built on demand: a start
 * page at 0, optional warm-up pages and a second start page, the workout exercise pages, then a
 * finish page, so createItem, getItemCount and getFirstWorkoutPosition must agree on these
 * offsets. Entering AUTO_WORKOUT locks the pager, limits it to the workout pages, resets the
 * completion and timer arrays and posts a start voice event. Cool-down, warm-up and
 * pre-workout-delay flags choose titles, voice events and how exercise pages are built.
 */
package com.dradatro.android.results.statemachine;

import android.content.Context;

import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.R;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.data.CompleteExerciseInfoShort;
import com.dradatro.android.results.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.modules.workout.AutoWorkoutInteractor;
import com.dradatro.android.results.modules.workout.WorkoutState;
import com.dradatro.android.results.modules.workout.workoutitem.SimpleFinishItem;
import com.dradatro.android.results.modules.workout.workoutitem.StartWorkoutItem;
import com.dradatro.android.results.modules.workout.workoutitem.TimeBasedItem;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import org.greenrobot.eventbus.EventBus;

public class AutoWorkoutStateMachine extends BaseStateMachine {
    private final boolean isCoolDown, isWarmUp;
    private final Long workoutDuration;
    /**
     * isAutoWorkoutOnly marks a warm-up or cool-down run without separate warm-up data; the
     * workout pages then follow page 0 directly and the pager window tracks the current page.
     */
    private boolean isAutoWorkoutOnly, hasPreWorkoutDelay;


    public AutoWorkoutStateMachine(Context context, boolean isWarmUp, boolean isCoolDown, final WorkoutData warmupData,
                                   final WorkoutData workoutData, long workoutDuration, boolean pagerEnabled, AutoWorkoutInteractor interactor) {
        super(context, warmupData, workoutData, interactor);
        this.pagerEnabled = pagerEnabled;
        // Any positive duration counts as a pre-workout delay, which selects the cool-down titles
        // and voice event and a different layout; zero leaves it off.
        this.hasPreWorkoutDelay = workoutDuration > 0;
        this.isCoolDown = isCoolDown;
        this.isWarmUp = isWarmUp;
        this.workoutDuration = workoutDuration;
        this.isAutoWorkoutOnly = (isWarmUp || isCoolDown) && warmupData == null;
        // Runs with warm-up data start one step earlier, at PRE_WARMUP.
        this.state = (warmupData != null) ? WorkoutState.PRE_WARMUP : WorkoutState.PRE_AUTO_WORKOUT;
    }

    @Override
    public final void begin() {
        callbacks.setPagerPosition(currentPosition);
    }


    @Override
    public int getLayoutResId() {
        if (hasPreWorkoutDelay) {
            return 2131427454;
        } else {
            return super.getLayoutResId();
        }
    }

    @Override
    public WorkoutItem createItem(int position) {
        if (position == 0) {
            // Branch order matters: cool-down or a delay wins over warm-up, and only the
            // warm-up-before-workout case passes true as the last flag.
            if (this.isCoolDown || hasPreWorkoutDelay) {
                return new StartWorkoutItem(context.getString(R.string.cool_down_start_title), context.getString(R.string.cool_down_start_message), true, false);
            } else if (this.isWarmUp) {
                return new StartWorkoutItem(context.getString(R.string.warmup_start_title), context.getString(R.string.warmup_start_subtitle), true, false);
            } else if (hasWarmupExercises) {
                return new StartWorkoutItem(context.getString(R.string.warmup_start_title), context.getString(R.string.warmup_start_subtitle), true, true);
            } else {
                return new StartWorkoutItem(context.getString(R.string.workout_start_title), context.getString(R.string.workout_start_message), true, false);
            }

        } else if (position < (hasWarmupExercises && !isAutoWorkoutOnly ? (exercisesPerRound + 1) : 0)) {
            // Warm-up pages 1 to exercisesPerRound map to warm-up indices starting at 0, e.g. with
            // 4 per round page 3 shows warm-up exercise 2.
            return this.createAutoProgressItem(position - 1, warmupData);

        } else if (position == (hasWarmupExercises && !isAutoWorkoutOnly ? (exercisesPerRound + 1) : 0)) {
            // Second start page at exercisesPerRound + 1, page 5 with 4 per round; without warm-up
            // pages the threshold is 0, which page 0 has already taken, so this branch is skipped.
            return new StartWorkoutItem(context.getString(R.string.workout_start_title), context.getString(R.string.workout_start_message), false, false);
        } else if (position < getItemCount() - 1) {
            if (isCoolDown || isWarmUp || hasPreWorkoutDelay) {
                // Timed flows build auto-progress items from workoutData, with the page converted
                // to an exercise index by getWorkoutIndexForPosition.
                return this.createAutoProgressItem(getWorkoutIndexForPosition(position), workoutData);
            } else {
                final int index = getWorkoutIndexForPosition(position);
                // Other flows read the exercise from the first round of the training day only and
                // look up its row by the bean id.
                TrainingPlanExerciseBean trainingPlanExerciseBean = workoutData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().get(index);
                Exercise.Row exercise = workoutData.getTrainingDayExercises().get(trainingPlanExerciseBean.getId());
                // use the target repetitions when no target duration is set
                int duration = trainingPlanExerciseBean.getTargetDuration() == 0 ? trainingPlanExerciseBean.getTargetRepetitions() : trainingPlanExerciseBean.getTargetDuration();
                return new TimeBasedItem(exercise.toExercisePojo(), duration, true);
            }
        } else {
            // Only the last page, getItemCount() - 1, reaches here.
            return new SimpleFinishItem(isCoolDown || hasPreWorkoutDelay ? context.getString(R.string.cool_down_done_title) : context.getString(R.string.workout_done_title), true);
        }
    }

    @Override
    public int getItemCount() {
        if (!this.hasWarmupExercises) {
            // Start page plus finish page, e.g. 10 exercises give 12 pages.
            return totalExerciseCount + 2;
        }

        // Adds the warm-up pages and the second start page: 10 exercises with 4 per round give 10
        // + 4 + 3 = 17 pages, with the finish at 16.
        return totalExerciseCount + exercisesPerRound + 3;
    }

    @Override
    public final void onPageChanged(int position) {

        // During the workout with swiping allowed, the exercise at previousPosition is saved
        // before the base handler runs.
        if (this.state == WorkoutState.AUTO_WORKOUT && pagerEnabled) {
            this.saveCompletedExercise(this.previousPosition);
        }

        // when only the auto workout is shown, move the pager window along with the new page
        if (this.state == WorkoutState.AUTO_WORKOUT && isAutoWorkoutOnly) {
            // The new page is stored first, so the unlock and reset use it.
            this.currentPosition = position;
            this.unlockPagerWindow();
            this.resetToPosition(this.currentPosition);
        }

        super.onPageChanged(position);
    }

    @Override
    public final void nextState() {
        // Calls in AUTO_WORKOUT_END or any other state leave the state unchanged.
        switch (this.state) {
            case PRE_WARMUP:
                setState(WorkoutState.WARMUP);
                return;
            case WARMUP:
                setState(WorkoutState.PRE_AUTO_WORKOUT);
                return;
            case PRE_AUTO_WORKOUT:
                setState(WorkoutState.AUTO_WORKOUT);
                return;
            case AUTO_WORKOUT:
                setState(WorkoutState.AUTO_WORKOUT_END);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCompleted() {

    }

    protected int countTotalExercises() {
        // Returns the ResultsUtils workout duration multiplied by 1000 rather than a count; the
        // same value seeds resumeFromTime and is passed to onWorkoutDone.
        return ResultsUtils.getWorkoutDuration(this.workoutData) * 1000;
    }

    @Override
    public final int getFirstWorkoutPosition() {
        // Position of the second start page, e.g. 5 with 4 per round, or 0 when workout pages
        // follow page 0; setState repeats this calculation.
        int result;
        if (hasWarmupExercises && !isAutoWorkoutOnly) {
            result = this.exercisesPerRound + 1;
        } else {
            result = 0;
        }
        return result;
    }

    @Override
    public final void setState(WorkoutState state) {
        super.setState(state);

        // The switch reads this.state after the base setter has run.
        switch (this.state) {
            case AUTO_WORKOUT:
                Logger.d("AutoWorkoutStateMachine", "Go to state: AUTO_WORKOUT");
                // A fresh array on each workout start, with one slot per exercise and every slot
                // null until saved.
                this.completedExercises = new CompleteExerciseInfoShort[totalExerciseCount];
                int position;

                if (hasWarmupExercises && !isAutoWorkoutOnly) {
                    position = this.exercisesPerRound + 1;
                } else {
                    position = 0;
                }

                // first page after the workout start item
                position++;
                // The window runs from the first exercise page to the finish page, e.g. pages 6 to
                // 16 in the 17-page example.
                this.setPagerWindow(position, this.getItemCount() - 1);
                this.resumeFromTime(countTotalExercises());
                // The pager is locked, then its window is unlocked again for auto-workout-only
                // runs so onPageChanged can move it along.
                this.callbacks.setPagerLocked(true);

                if (isAutoWorkoutOnly) {
                    this.unlockPagerWindow();
                }

                this.exerciseTimers = new int[this.totalExerciseCount];

                for (int i = 0; i < this.exerciseTimers.length; i++) {
                    // Durations are looked up by exercise index, not page position.
                    this.exerciseTimers[i] = getItemDuration(i);
                }

                // Same priority as the page titles: cool-down or delay first, then warm-up.
                if (isCoolDown || hasPreWorkoutDelay) {
                    EventBus.getDefault().post(new VoiceFeedbackEvent("cool_down_started"));
                } else if (isWarmUp) {
                    EventBus.getDefault().post(new VoiceFeedbackEvent("warm_up_start"));
                } else {
                    EventBus.getDefault().post(new VoiceFeedbackEvent("workout_started"));
                }

                if (hasWarmupExercises && !isAutoWorkoutOnly) {
                    // position was incremented above, so it is recomputed from the start page and
                    // the +1 below again names the first exercise page.
                    position = this.exercisesPerRound + 1;
                } else {
                    position = 0;
                }

                // play the voice feedback of the first workout page
                callbacks.playVoiceFeedbackOnFragment(position + 1, true);
                callbacks.onWorkoutStarted();
                break;

            case AUTO_WORKOUT_END:
                Logger.d("AutoWorkoutStateMachine", "Go to state: AUTO_WORKOUT_END");
                // Unlocks the pager and reports the same scaled duration that seeded
                // resumeFromTime.
                callbacks.setPagerLocked(false);
                callbacks.onWorkoutDone(this.countTotalExercises());
                break;

            default:
                break;
        }
    }
}
