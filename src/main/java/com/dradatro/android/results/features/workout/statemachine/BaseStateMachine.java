/*
 * Drives a workout pager through its warmup and workout phases. It maps pager positions to flat
 * exercise indexes, and those to a round and a place in the round. A one-second timer runs on a
 * single-thread scheduled executor. The timer thread runs tickRunnable, which counts warmup time
 * down and workout time up, while the pager calls onPageSelected; both hold this object's monitor
 * while they run. Subclasses supply the items, the start position and the transitions through
 * advanceState, which onPageSelected calls as the user pages forward. Results reach the UI through
 * WorkoutStateMachineCallbacks and through EventBus voice events.
 */
package com.dradatro.android.results.features.workout.statemachine;

import android.content.Context;
import android.util.Pair;

import com.dradatro.android.login.BR;
import com.dradatro.android.results.ExercisePojo;
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.features.workout.data.CompleteExerciseInfoShort;
import com.dradatro.android.results.features.workout.data.Round;
import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.db.WorkoutContentProviderManager;
import com.dradatro.android.results.modules.workout.WorkoutState;
import com.dradatro.android.results.modules.workout.workoutitem.AutoProgressItem;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Pager positions run as: 0 is the start card, 1..firstRoundSize are warmup exercises when
 * hasWarmup, then the workout start card, then one position per workout exercise, then the finish
 * card. With 4 warmup and 10 workout exercises that gives 0, 1-4, 5, 6-15 and 16.
 */
public abstract class BaseStateMachine {

    /**
     * Volatile because tickRunnable reads it on the executor thread while the pager side changes
     * it.
     */
    public volatile WorkoutState state;
    /**
     * Furthest position reached in WORKOUT; the user may step back one position from it.
     */
    public int maxPosition;
    /**
     * Starts at -1 and is updated at the very end of onPageSelected, so during that call it still
     * holds the page being left.
     */
    public int previousPosition;
    public int currentPosition;
    public boolean isAutoAdvance;
    public int[] exerciseElapsed;                    // elapsed time for each exercise
    public boolean[] motivationPlayed;               // whether a motivation was played, per round
    public int timeLeft;                             // remaining warmup time, or elapsed workout time
    public int autoProgressLeft;                     // remaining time for exercise
    /**
     * Zero means no motivation clip is scheduled; otherwise it is the exercise second, from 65 to
     * 105, at which the clip plays.
     */
    public int motivationSecond;
    /**
     * Set when the user steps back one exercise; it is passed once to onWorkoutTimeChanged as
     * manuallyMoved and then cleared.
     */
    public boolean timeChangedFlag;
    /**
     * Position of the resume card, or -1 when nothing was restored; the workout clock does not
     * count while currentPosition equals it.
     */
    public int restorePosition = -1;
    public boolean initialized = true;
    public int warmupElapsed;
    /**
     * cancelTimer shuts this executor down, and scheduleTimer replaces it with a new one when that
     * has happened.
     */
    public ScheduledThreadPoolExecutor executor;
    public ScheduledFuture timerTask;
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // Shares the monitor with onPageSelected, so positions and counters do not change
            // halfway through a tick.
            synchronized (BaseStateMachine.this) {
            if (state == WorkoutState.AUTO_WORKOUT || state == WorkoutState.WARMUP) {
                callbacks.onAutoProgressTimeChanged(timeLeft, autoProgressLeft);
                // The callback runs before the check, so the UI sees 0 once before the timer
                // stops.
                if (timeLeft == 0) {
                    cancelTimer();
                } else {
                    if (state == WorkoutState.WARMUP) warmupElapsed++;
                    timeLeft--;
                    autoProgressLeft--;
                    // When the current exercise's countdown ends, the next exercise's duration is
                    // loaded. For example, with autoProgressLeft 1 and timeLeft 40, this tick
                    // gives 0 and 39, then the duration of index+1, and the position advances only
                    // when isAutoAdvance is set.
                    if (autoProgressLeft == 0) {
                        if (timeLeft > 0) {
                            autoProgressLeft = getExerciseDuration(getCurrentExerciseIndex() + 1);
                        }
                        if (isAutoAdvance) {
                            currentPosition++;
                        }
                    }
                }
            } else if (state == WorkoutState.WORKOUT) {
                int index = getCurrentExerciseIndex();
                // Start and finish cards give an index of -1 or exerciseCount; no time is counted
                // on them.
                if (index < 0 || index >= exerciseElapsed.length) {
                    return;
                }
                callbacks.onWorkoutTimeChanged(timeLeft, exerciseElapsed[index], timeChangedFlag);
                timeChangedFlag = false;
                // The clock is paused while the resume card is showing.
                if (currentPosition != restorePosition) {
                    // The check runs before the increment below, so this branch fires on the tick
                    // where 60 seconds have already been counted.
                    if (exerciseElapsed[index] == 60) {
                        motivationSecond = 0;
                        // Created lazily, with one flag per round of the workout.
                        if (motivationPlayed == null) {
                            motivationPlayed = new boolean[workoutData.getTrainingDay().getRounds().size()];
                        }
                        Pair<Integer, Integer> pair = findExerciseLocation(index);
                        // The first round never gets a motivation, and each later round gets at
                        // most one.
                        if (!motivationPlayed[pair.first] && pair.first != 0) {
                            Round currentRound = workoutData.getTrainingDay().getRounds().get(pair.first);
                            // Only repetition-based exercises qualify, meaning those with target
                            // repetitions above zero.
                            if (currentRound.getTrainingPlanExerciseBeans().get(pair.second).getTargetRepetitions() > 0) {

                                // get elements until round end
                                int numberOfElements = currentRound.getTrainingPlanExerciseBeans().size();
                                int indexInRound = pair.second;
                                // Later exercises in a round are likelier to be picked. At index 2
                                // of a 5-exercise round, lastElements is 3, so Math.random()*3
                                // truncates to 0, 1 or 2, and only 0 (chance 1/3) becomes 1. The
                                // last exercise has lastElements 1 and is always picked.
                                int lastElements = numberOfElements - indexInRound;

                                // calculate the probability (theoretically: last element = 100%)
                                int probability = (int) (Math.random() * lastElements);
                                // convert to 0 or 1
                                probability = probability == 0 ? 1 : 0;

                                // if we get a 1 we try to play a motivation sound
                                if (probability == 1) {
                                    // Math.random()*41 is truncated and shifted, giving a
                                    // motivation second from 65 to 105.
                                    double random = Math.random() * (106 - 65);
                                    motivationSecond = (int) random + 65;
                                }
                            }
                        }
                    } else if (motivationSecond != 0 && exerciseElapsed[index] == motivationSecond) {
                        Pair<Integer, Integer> pair = findExerciseLocation(index);
                        if (!motivationPlayed[pair.first]) {
                            // Chooses clip number 1 to 18 uniformly; the round is then marked so
                            // that no second clip plays in it.
                            double random = (int) (Math.random() * (18 - 1 + 1)) + 1;
                            String voiceFeedbackFile = "moti_" + (int) random;
                            EventBus.getDefault().post(new VoiceFeedbackEvent(voiceFeedbackFile));
                            motivationPlayed[pair.first] = true;
                        }
                    }
                    // Both counters grow after the report, so the UI always receives the count
                    // from before this second.
                    timeLeft++;
                    exerciseElapsed[index]++;
                }
            }
            }
        }
    };

    public Context context;
    public boolean hasWarmup;
    public int firstRoundSize;
    public WorkoutData workoutData;
    public WorkoutData warmupData;
    public int exerciseCount;
    public int[] exerciseRoundIndex;
    public int[] exerciseIndexInRound;
    public WorkoutStateMachineCallbacks callbacks;
    public CompleteExerciseInfoShort[] completedExercises;
    public int pagerWindowStart;
    public int pagerWindowEnd;

    /**
     * The state starts in PRE_WARMUP, and the flat-index lookup tables are built once from
     * workoutData's rounds.
     */
    public BaseStateMachine(Context context, WorkoutData warmupData, WorkoutData workoutData, WorkoutStateMachineCallbacks callbacks) {
        this.context = context;
        this.warmupData = warmupData;
        this.workoutData = workoutData;
        this.callbacks = callbacks;
        this.state = WorkoutState.PRE_WARMUP;
        this.maxPosition = 0;
        previousPosition = -1;

        executor = new ScheduledThreadPoolExecutor(1);

        // Only the first warmup round is used. With no warmup data, or an empty first round,
        // firstRoundSize is 0 and hasWarmup is false.
        firstRoundSize = warmupData != null ? warmupData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().size() : 0;
        hasWarmup = firstRoundSize > 0;

        exerciseCount = 0;
        if (workoutData != null) {
            for (Round round : workoutData.getTrainingDay().getRounds()) {
                exerciseCount += round.getTrainingPlanExerciseBeans().size();
            }
        }
        exerciseRoundIndex = new int[exerciseCount];
        exerciseIndexInRound = new int[exerciseCount];

        int roundCount = workoutData != null ? workoutData.getTrainingDay().getRounds().size() : 0;
        // Fills the lookups in round order. For rounds of size 2 and 3, exerciseRoundIndex becomes
        // [0,0,1,1,1] and exerciseIndexInRound becomes [0,1,0,1,2].
        for (int i = 0, index = 0; i < roundCount; i++) {
            int exerciseCount = workoutData.getTrainingDay().getRounds().get(i).getTrainingPlanExerciseBeans().size();
            for (int j = 0; j < exerciseCount; j++, index++) {
                exerciseRoundIndex[index] = i;
                exerciseIndexInRound[index] = j;
            }
        }
        // Opens the pager from the start card through the last warmup exercise.
        if (hasWarmup) {
            unlockPager();
        }
    }

    /**
     * Returns the planned exercise duration in secs, including 6 extra secs.
     *
     * @param index the index of the exercise
     * @return Exercise duration in secs.
     */
    public int getExerciseDuration(int index) {
        // During warmup the index points straight into warmup round 0; otherwise it is a flat
        // workout index resolved through the lookup tables.
        if (state == WorkoutState.WARMUP) {
            return warmupData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().get(index).getTargetDuration() + 6;
        } else {
            return workoutData.getTrainingDay().getRounds().get(exerciseRoundIndex[index]).getTrainingPlanExerciseBeans().get(exerciseIndexInRound[index]).getTargetDuration() + 6;
        }
    }

    public abstract WorkoutItem getItem(int position);

    public abstract int getItemCount();

    public abstract int getWorkoutStartPosition();

    public abstract void advanceState();

    public abstract void restoreState();

    public abstract void resumeWorkout();

    public void unlockPager() {
        if (callbacks == null) {
            return;
        }
        callbacks.setPagerLocked(false);
        // With warmup data this is the workout start card at firstRoundSize+1 (5 for 4 warmup
        // exercises); without it, it is exerciseCount+1.
        int maxUnlockPos = (warmupData == null ? exerciseCount : firstRoundSize) + 1;
        // The window is only set when the current page lies before that limit.
        if (currentPosition < maxUnlockPos) {
            setPagerWindow(currentPosition, maxUnlockPos);
        }
    }

    public void changeState(WorkoutState state) {
        this.state = state;
        switch (this.state) {
            case PRE_WARMUP:
                unlockPager();
                break;

            case WARMUP:
                // startWarmup takes milliseconds and divides back to seconds, and it also sets the
                // first exercise's countdown.
                startWarmup(BR.getDuration(warmupData) * 1000);
                unlockPager();
                callbacks.onWarmupStarted();
                EventBus.getDefault().post(new VoiceFeedbackEvent("warm_up_start"));
                //voice feedback
                callbacks.playVoiceFeedbackOnFragment(1, true);
                break;

            case PRE_WORKOUT:
            case PRE_AUTO_WORKOUT:
                // The window covers the workout start card and the one page after it, so the user
                // can only swipe on by one.
                setPagerWindow(getWorkoutStartPosition(), getWorkoutStartPosition() + 1);
                callbacks.setPagerLocked(false);
                // Stops the warmup countdown; warmupElapsed is reported in milliseconds just
                // below.
                cancelTimer();
                if (hasWarmup) {
                    callbacks.onWarmupDone((warmupElapsed) * 1000);
                }
                break;

        }
    }

    public int positionToExerciseIndex(int position) {
        // Works in any state and clamps at 0, so cards before the first workout exercise map to
        // index 0.
        return Math.max(0, position - (firstRoundSize + (hasWarmup ? 2 : 1)));
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    /**
     * Walks the rounds, subtracting each round's size. For sizes 3 and 4, index 5 becomes 5-3=2 in
     * round 1, giving (1,2). An index at or past exerciseCount runs beyond the last round.
     */
    public Pair<Integer, Integer> findExerciseLocation(int index) {
        int i = 0, myIndex = index;
        while (myIndex > workoutData.getTrainingDay().getRounds().get(i).getTrainingPlanExerciseBeans().size() - 1) {
            myIndex -= workoutData.getTrainingDay().getRounds().get(i).getTrainingPlanExerciseBeans().size();
            i++;
        }
        return new Pair<>(i, myIndex);
    }

    public int getCurrentExerciseIndex() {
        return getExerciseIndex(currentPosition);
    }

    /**
     * Returns the exercise index for the workoutItem at the given position
     *
     * @return exercise index
     */
    public int getExerciseIndex(int position) {
        // The result depends on the state. In WARMUP it indexes warmup round 0, and in the PRE
        // states it is always 0. In the other states it can fall below 0 or reach exerciseCount on
        // the start and finish cards.
        switch (state) {
            case PRE_WARMUP:
                return 0;
            case WARMUP:
                return position - 1;
            case PRE_WORKOUT:
            case PRE_AUTO_WORKOUT:
                return 0;
            case AUTO_WORKOUT:
            case WORKOUT:
            case END:
            default:
                return position - ((firstRoundSize + (hasWarmup ? 2 : 1)));
        }
    }

    /**
     * Returns the index of the current exercise inside its round
     *
     * @return current exercise index inside current round
     */
    public int getExerciseInRound() {
        int exerciseIndex = positionToExerciseIndex(currentPosition);
        return exerciseIndexInRound[exerciseIndex];
    }

    /**
     * Returns the value minus one, floored at 0; it is also used to take one second off the
     * timers.
     */
    public int getPreviousPosition(int currentPosition) {
        return currentPosition > 0 ? currentPosition - 1 : 0;
    }

    /**
     * Get the current round index of the workout
     *
     * @return round index of the current exercise
     */
    public int getCurrentRoundIndex() {
        int index = getCurrentExerciseIndex();
        int roundIndex = exerciseRoundIndex[index];
        return roundIndex;
    }

    public void adjustRemainingTime(int position) {

        // During warmup this is position-1, and the comparison uses the duration of the exercise
        // before it.
        int newExercise = getExerciseIndex(position);
        int exerciseDuration = getExerciseDuration(newExercise - 1);
        if (autoProgressLeft > exerciseDuration) return;

        // Only while a countdown is running and the page is still within the warmup range.
        if (autoProgressLeft > 0) {

            int lastWarmupItemIndex = ((warmupData == null ? exerciseCount : firstRoundSize) + 1);
            if (position < lastWarmupItemIndex) {

                List<TrainingPlanExerciseBean> list = (warmupData == null ? workoutData : warmupData).getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans();

                int sum = 0;
                int i = newExercise;
                // Rebuilds the remaining warmup time from the selected exercise to the end, adding
                // 6 seconds for every timed entry. With durations 30, 0, 20 and newExercise 1,
                // this gives 0 + 20 + 6 = 26.
                while (i < list.size()) {
                    TrainingPlanExerciseBean data = list.get(i);
                    sum += Integer.valueOf(data.getTargetDuration());
                    if (data.getTargetDuration() > 0) {
                        sum += 6;
                    }
                    i++;
                }

                timeLeft = sum;
                // Adjusts the elapsed count by one second when the position jumps.
                warmupElapsed--;
                autoProgressLeft = getExerciseDuration(newExercise);
            }
        }
    }

    /**
     * Needs completedExercises, which is allocated on entering WORKOUT. The first call for an
     * exercise inserts a stored row; later calls update its duration.
     */
    public void saveCompletedExercise(int position) {

        int newExercise = getExerciseIndex(position);
        if (completedExercises[newExercise] == null) {

            // Get all data from missing completed exercises
            int workoutRow = newExercise;
            int workoutRound = 0;
            // Resolves the round and the row in the same way as findExerciseLocation.
            while (workoutRow > workoutData.getTrainingDay().getRounds().get(workoutRound).getTrainingPlanExerciseBeans().size() - 1) {
                workoutRow -= workoutData.getTrainingDay().getRounds().get(workoutRound).getTrainingPlanExerciseBeans().size();
                workoutRound++;
            }
            TrainingPlanExerciseBean trainingPlanExerciseBean = workoutData.getTrainingDay().getRounds().get(workoutRound).getTrainingPlanExerciseBeans().get(workoutRow);
            ExercisePojo exercise = workoutData.getTrainingDayExercises().get(trainingPlanExerciseBean.getId());
            // A swapped exercise is recorded under its regression exercise.
            if (workoutData.getSwappedExercises().contains(trainingPlanExerciseBean.getId())) {
                exercise = workoutData.getTrainingDayExercises().get(exercise.regressionId);
            }
            // The elapsed time less one second, floored at 0, in milliseconds; 31 elapsed seconds
            // are stored as 30000.
            int duration = getPreviousPosition(exerciseElapsed[newExercise]) * 1000;

            // Insert missing completed exercise
            long completedWorkoutId = WorkoutContentProviderManager.getInstance(context).insertNewCompletedExercise(BR.getCurrentWorkoutId(),
                                    exercise.id, workoutRound, workoutRow, trainingPlanExerciseBean.getTargetDuration() * 1000,
                                    trainingPlanExerciseBean.getTargetRepetitions(), duration, System.currentTimeMillis());
            // Caches the new row id so that returning to this exercise updates the row instead of
            // inserting another.
            completedExercises[newExercise] = new CompleteExerciseInfoShort(completedWorkoutId, exercise.id, exercise.difficulty, duration / 1000);

        } else {

            final int duration = getPreviousPosition(exerciseElapsed[newExercise]) * 1000;
            final int reps = getPreviousPosition(exerciseElapsed[newExercise]);

            // Update completed exercise
            WorkoutContentProviderManager.getInstance(context).updateCompletedExercise(completedExercises[newExercise].id, duration);
            // Stores the elapsed seconds less one, the same value written to the row, in seconds.
            completedExercises[newExercise].actualDuration = reps;

        }
    }

    public void startWarmup(int warmupDuration) {
        // Start a new timer (1 second every tick)
        this.timeLeft = warmupDuration / 1000;
        this.warmupElapsed = 0;
        this.autoProgressLeft = getExerciseDuration(0);
        // A delay of 0 makes the first tick run at once and report the full warmup time.
        scheduleTimer(0);
    }

    public final void startTimer() {
        scheduleTimer(0);
    }

    public void scheduleTimer(int initialDelay) {
        // Only one tick task may run at a time, so any previous one is cancelled first.
        if (timerTask != null && !timerTask.isCancelled()) {
            timerTask.cancel(false);
        }
        // A shut-down executor rejects new tasks, so after cancelTimer a fresh one is created.
        if (executor.isShutdown()) {
            executor = new ScheduledThreadPoolExecutor(1);
        }
        timerTask = executor.scheduleAtFixedRate(this.tickRunnable, initialDelay, 1000, TimeUnit.MILLISECONDS);
    }

    public void cancelTimer() {
        if (this.timerTask != null) {
            // cancel(false) lets a tick that is already running finish.
            this.timerTask.cancel(false);
        }
        executor.shutdown();
    }

    /**
     * Holds the same monitor as tickRunnable. currentPosition is set first, so the index lookups
     * below refer to the new page.
     */
    public synchronized void onPageSelected(int position) {
        currentPosition = position;
        boolean roundHasChanged = false;
        switch (state) {
            case PRE_WARMUP:
                // Leaving the start card locks the pager and starts the next phase.
                if (position > 0) {
                    callbacks.setPagerLocked(true);
                    advanceState();
                }
                break;
            case WARMUP:
                unlockPager();
                adjustRemainingTime(position);
                // Reaching the workout start card ends the warmup.
                if (position == firstRoundSize + 1) {
                    advanceState();
                }
                break;
            case PRE_WORKOUT:
            case PRE_AUTO_WORKOUT:
                if (position > getWorkoutStartPosition()) {
                    callbacks.setPagerLocked(true);
                    advanceState();
                }
                break;
            case AUTO_WORKOUT:
            case WORKOUT:
            case END:
            default:

                // Selecting the finish card ends the workout.
                if (position == getItemCount() - 1) {
                    advanceState();
                }

                // A new furthest page moves the window so that one step back stays possible. After
                // the resume card, the window starts at the new page instead.
                if (position > maxPosition && state == WorkoutState.WORKOUT) {
                    maxPosition = position;
                    if (previousPosition != restorePosition) {
                        setPagerWindow(position - 1, getItemCount() - 1);
                    } else {
                        setPagerWindow(position, getItemCount() - 1);
                    }
                } else {
                    // Stepping back exactly one from the furthest page closes the window behind it
                    // and zeroes the time of the page just left. It also resets that item and
                    // flags the next time report as a manual move.
                    if (position == maxPosition - 1) {
                        setPagerWindow(position, getItemCount() - 1);
                        exerciseElapsed[getExerciseIndex(maxPosition)] = 0;
                        callbacks.resetWorkoutAt(maxPosition);
                        timeChangedFlag = true;
                    }
                    if (position == restorePosition) {
                        setPagerWindow(position, getItemCount() - 1);
                    }
                }

                // Change of round. Show round voice command
                if (getCurrentExerciseIndex() >= 0 && getCurrentExerciseIndex() < exerciseCount
                        && getExerciseIndex(previousPosition) >= 0 && getExerciseIndex(previousPosition) < exerciseCount) {
                    int workoutRound = getCurrentRoundIndex();
                    int newExercise = getExerciseIndex(previousPosition);
                    if (workoutRound > exerciseRoundIndex[newExercise]) {

                        EventBus.getDefault().post(new VoiceFeedbackEvent("CLEAR_VOICE_COMMANDS"));
                        com.dradatro.android.challenges.BR.log("DAR", "workoutRound = " + workoutRound + " | workoutDataRounds = " + workoutData.getTrainingDay().getRounds().size());

                        if (getCurrentRoundIndex() > 0 && getCurrentRoundIndex() < workoutData.getTrainingDay().getRounds().size() - 1) {
                            EventBus.getDefault().post(new VoiceFeedbackEvent("round"));
                            EventBus.getDefault().post(new VoiceFeedbackEvent(String.valueOf(getCurrentRoundIndex() + 1)));
                        } else if (getCurrentRoundIndex() == workoutData.getTrainingDay().getRounds().size() - 1) {
                            EventBus.getDefault().post(new VoiceFeedbackEvent("final_round"));
                        }

                        roundHasChanged = true;
                    }
                }

                break;
        }

        // Voice feedback is not requested for the start cards.
        if (state != WorkoutState.PRE_WARMUP && state != WorkoutState.PRE_WORKOUT && state != WorkoutState.PRE_AUTO_WORKOUT) {
            callbacks.playVoiceFeedbackOnFragment(position, roundHasChanged);
        }
        // Must stay last, because the code above reads it as the page being left.
        previousPosition = position;
    }

    public void setPagerWindow(int windowStart, int windowEnd) {
        pagerWindowStart = windowStart;
        pagerWindowEnd = windowEnd;
        // Pulls currentPosition up to the window start when it lies before it.
        currentPosition = Math.max(currentPosition, pagerWindowStart);
        callbacks.enablePagerWindow(windowStart, windowEnd);
    }

    public AutoProgressItem createAutoProgressItem(int index, WorkoutData data) {
        TrainingPlanExerciseBean pair = data.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().get(index);
        ExercisePojo ex = data.getTrainingDayExercises().get(pair.getId()).toExercisePojo();
        // Timed exercises use their duration, and the others fall back to their repetition count.
        int duration = pair.getTargetDuration() == 0 ? pair.getTargetRepetitions() : pair.getTargetDuration();
        return new AutoProgressItem(ex, duration);
    }

    public interface WorkoutStateMachineCallbacks {

        void setPagerLocked(boolean locked);

        void enablePagerWindow(int windowStart, int windowEnd);

        void resetWorkoutAt(int position);

        void onAutoProgressTimeChanged(int timeLeft, int remaining);

        void onWorkoutTimeChanged(int totalWorkoutTime, int currentExerciseTime, boolean manuallyMoved);

        void setPagerPosition(int position);

        void playVoiceFeedbackOnFragment(int page, boolean playVoiceCommands);

        void onWarmupStarted();

        void onWarmupDone(int warmupDuration);

        void onWorkoutStarted();

        void onWorkoutDone(int workoutDuration);
    }

}
