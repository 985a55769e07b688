/*
 * Drives a paged training screen through its states, from pre-warmup and warmup to workout or auto
 * workout and their end, and keeps a once-per-second timer in step with the page shown. Pages run
 * as a start page, one page per warmup exercise, then the workout pages. calculateWorkoutIndex
 * turns a page into an index over all workout exercises flattened across rounds, and
 * exerciseRoundIndex and exerciseIndexInRound map that index back to a round and a slot. The timer
 * task and onPageChanged both lock the instance, because ticks run on the scheduler's thread.
 * setState starts or stops the timer and moves the pager window for each state.
 */
package com.dradatro.android.results.statemachine;

import android.content.Context;
import android.util.Pair;

import com.dradatro.android.logging.Logger;
import com.dradatro.android.results.ExercisePojo;
import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.data.CompleteExerciseInfoShort;
import com.dradatro.android.results.data.Round;
import com.dradatro.android.results.data.TrainingPlanExerciseBean;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.modules.workout.WorkoutInteractor;
import com.dradatro.android.results.modules.workout.WorkoutState;
import com.dradatro.android.results.modules.workout.workoutitem.AutoProgressItem;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;
import com.dradatro.android.results.util.ResultsUtils;
import com.dradatro.android.voicefeedback.event.VoiceFeedbackEvent;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * State machine which is responsible for handling states and transitions while doing a training.
 */
public abstract class BaseStateMachine {
  /**
   * Page shown before the latest onPageChanged. It is -1 until the first change, which maps to a
   * negative index, so no round change is detected then.
   */
  protected int previousPosition;
  /**
   * In seconds. It counts down to 0 in warmup and auto workout, and counts up as elapsed time in
   * workout.
   */
  protected int remainingTotalTime;
  /**
   * Seconds left on the current auto-progress item. The timer reloads it from getItemDuration when
   * it reaches 0.
   */
  protected int remainingItemTime;
  protected Context context;
  protected WorkoutState state;
  protected WorkoutStateMachineCallbacks callbacks = null;
  protected CompleteExerciseInfoShort[] completedExercises;
  protected int warmupElapsedSeconds;
  protected int exercisesPerRound;
  protected int currentPosition;
  protected int totalExerciseCount;
  protected WorkoutData warmupData;
  protected WorkoutData workoutData;
  /**
   * Indexed by workout index. With rounds of 2 and 3 exercises, this holds [0,0,1,1,1] and
   * exerciseIndexInRound holds [0,1,0,1,2].
   */
  protected int[] exerciseRoundIndex;
  protected int[] exerciseIndexInRound;
  protected boolean hasWarmupExercises;
  protected int furthestWorkoutPosition;
  /**
   * Seconds spent on each workout index, counted up by the timer in WORKOUT state and reallocated
   * by resetTimers.
   */
  protected int[] exerciseTimers;
  /**
   * Set when stepping back zeroes an exercise timer. The next workout tick passes it to
   * onWorkoutTimeChanged once and then clears it.
   */
  protected boolean workoutResetPending;
  /**
   * Page on which the workout timer still reports but stops counting; -1 matches no page.
   */
  protected int pendingResetPosition = -1;

  protected ScheduledThreadPoolExecutor scheduler;
  protected ScheduledFuture timerFuture;

  protected boolean pagerEnabled = true;

  public int pagerWindowStart;
  public int pagerWindowEnd;

  public boolean autoAdvanceEnabled;

  /**
   * One flag per round, allocated on first use, so each round plays at most one motivation cue.
   */
  protected boolean[] roundMotivationPlayed;
  /**
   * Exercise-timer second at which a pending cue plays; 0 means none is pending.
   */
  protected int nextMotivationAt;

  /**
   * Runs once a second under the machine's lock so a tick never interleaves with a page change. In
   * warmup and auto workout it reports the times first and then counts both down. Once the total
   * reaches 0, it cancels itself after that final report.
   */
  private Runnable timerTask = new Runnable() {

    @Override public void run() {
      synchronized (BaseStateMachine.this) {
      int workoutIndex;
      if (state == WorkoutState.AUTO_WORKOUT || state == WorkoutState.WARMUP) {
        callbacks.onAutoProgressTimeChanged(remainingTotalTime, remainingItemTime);
        if (remainingTotalTime == 0) {//stop timer when you have reached the end of the workout
          if (timerFuture != null) {
            timerFuture.cancel(false);
          }
          return;
        }
        if (state == WorkoutState.WARMUP) {
          warmupElapsedSeconds++;
        }

        remainingTotalTime--;
        remainingItemTime--;

        // When an item runs out with time still left, the item time reloads from the index after
        // the current page's index. The page itself moves only when autoAdvanceEnabled is set. For
        // example, on warmup page 1 (index 0) the next length is getItemDuration(1).
        if (remainingItemTime == 0) {
          if (remainingTotalTime > 0) {
            remainingItemTime = getItemDuration(calculateWorkoutIndex(currentPosition) + 1);
          }
          if (autoAdvanceEnabled) {
            currentPosition++;
          }
        }
      } else if (state == WorkoutState.WORKOUT) {
        // Start and finish pages fall outside the exercise timers, so ticks on them change
        // nothing.
        if ((workoutIndex = calculateWorkoutIndex(currentPosition)) >= 0 && workoutIndex < exerciseTimers.length) {
          // The value is reported before it is incremented, so the first tick on a fresh exercise
          // shows 0.
          callbacks.onWorkoutTimeChanged(remainingTotalTime, exerciseTimers[workoutIndex], workoutResetPending);
          workoutResetPending = false;
          // On the reset page the time is still shown, but neither counter advances.
          if (currentPosition == pendingResetPosition) {
            return;
          }
          // At the 60-second mark a cue may be scheduled, but only if the round is not round 0,
          // has not had its cue yet, and the exercise has a repetition target. The chance is 1 in
          // (round size − exercise slot). For example, in a round of 4, slot 1 has a 1-in-3
          // chance, and the last slot always schedules.
          if (exerciseTimers[workoutIndex] == 60) {
            nextMotivationAt = 0;
            if (roundMotivationPlayed == null) {
              roundMotivationPlayed = new boolean[workoutData.getTrainingDay().getRounds().size()];
            }
            Pair<Integer,Integer> exerciseAndRound = splitIndexToRound(workoutIndex);
            int currentRound = exerciseAndRound.first;
            int currentExercise = exerciseAndRound.second;
            if (!roundMotivationPlayed[currentRound] && currentRound != 0 && ((TrainingPlanExerciseBean)workoutData.getTrainingDay().getRounds().get(currentRound).getTrainingPlanExerciseBeans().get(currentExercise)).getTargetRepetitions() > 0) {
              int remainders = workoutData.getTrainingDay().getRounds().get(currentRound).getTrainingPlanExerciseBeans().size();
              int randomRemainder = (int)(Math.random() * (remainders - currentExercise));
              boolean shouldRemind = randomRemainder == 0;
              if (shouldRemind) {
                // Math.random() * 41 truncates to 0..40, so the cue lands between second 65 and
                // second 105 of this exercise.
                nextMotivationAt = (int)(Math.random() * 41) + 65;
              }
            }
          }
          else if (nextMotivationAt != 0 && exerciseTimers[workoutIndex] == nextMotivationAt) {
            //play motivation
            Pair<Integer,Integer> exerciseAndRound = splitIndexToRound(workoutIndex);
            int currentRound = exerciseAndRound.first;
            if (!roundMotivationPlayed[currentRound]) {
              // Picks a cue from "moti_1" to "moti_18" and posts it on the default EventBus, then
              // marks the round as played.
              int motivationId = (int)(Math.random() * 18) + 1;
              EventBus.getDefault().post(new VoiceFeedbackEvent("moti_" + motivationId));
              roundMotivationPlayed[currentRound] = true;
            }
          }
          // In this state both counters count up, so remainingTotalTime holds the elapsed workout
          // seconds.
          remainingTotalTime++;
          exerciseTimers[workoutIndex]++;
        }
      }
      }
    }
  };

  /**
   * Initializes the state machine
   */
  public BaseStateMachine(Context context, WorkoutData warmupData, WorkoutData workoutData, WorkoutInteractor callbacks) {
    initialize(context, warmupData, workoutData, callbacks);
  }

  /**
   * Utility method to initialize exercise data for an auto progress fragment
   * @param targetIndex the target index of the exercise with {@code exerciseBeans}
   * @param trainingData the {@code WorkoutData} which data to create the {@code AutoProgressItem}
   * @return an AutoProgressItem based on the data
   */
  protected static AutoProgressItem createAutoProgressItem(int targetIndex, WorkoutData trainingData) {
    TrainingPlanExerciseBean warmupTrainingPlanBean = trainingData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().get(targetIndex);
    ExercisePojo warmupExercise = trainingData.getTrainingDayExercises().get(warmupTrainingPlanBean.getId()).toExercisePojo();
    // A zero target duration falls back to the repetition target. For example, duration 0 with 12
    // reps gives 12, while duration 30 gives 30. Only round 0 of the given data is read.
    int duration = warmupTrainingPlanBean.getTargetDuration() == 0 ? warmupTrainingPlanBean.getTargetRepetitions() : warmupTrainingPlanBean.getTargetDuration();
    return new AutoProgressItem(warmupExercise, duration);
  }

  /**
   * Maps a pager position to an exercise index depending on the current state.
   */
  private int calculateWorkoutIndex(int currentPosition) {
    // Results can be negative or past the last exercise, so callers range-check them. With 5
    // warmup exercises, the default case subtracts 7, so page 7 maps to index 0. Without warmup it
    // subtracts 1.
    switch (state) {
      case PRE_WARMUP:
        return 0;
      case WARMUP:
        return (currentPosition - 1);
      case PRE_WORKOUT:
      case PRE_AUTO_WORKOUT:
        return 0;
      default:
        return currentPosition - (exercisesPerRound + (hasWarmupExercises ? 2 : 1));
    }
  }

  private void initialize(Context context, WorkoutData warmupData, WorkoutData workoutData, WorkoutInteractor callbacks) {
    this.context = context;
    this.warmupData = warmupData;
    this.workoutData = workoutData;
    this.callbacks = callbacks;

    state = WorkoutState.PRE_WARMUP;
    furthestWorkoutPosition = 0;
    previousPosition = -1;
    scheduler = new ScheduledThreadPoolExecutor(1);
    // The warmup exercise count comes from the first warmup round. With no warmup data it is 0,
    // which selects the no-warmup page layout.
    exercisesPerRound = this.warmupData != null
      ? this.warmupData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().size()
      : 0;
    hasWarmupExercises = exercisesPerRound > 0;
    totalExerciseCount = countTotalExercises();

    // prepare workout data
    exerciseRoundIndex = new int[totalExerciseCount];
    exerciseIndexInRound = new int[totalExerciseCount];

    // Walks rounds in order so each workout index gets its round and slot, giving the flattened
    // order that every other index lookup relies on.
    int counter = 0;
    int roundCount = workoutData != null
      ? workoutData.getTrainingDay().getRounds().size()
      : 0;
    for (int i = 0; i < roundCount; i++) {
      int exerciseCount = workoutData.getTrainingDay().getRounds().get(i).getTrainingPlanExerciseBeans().size();

      for (int j = 0; j < exerciseCount; j++) {
        exerciseRoundIndex[counter] = i;
        exerciseIndexInRound[counter] = j;
        counter++;
      }
    }

    // With warmup, the pager opens over the warmup pages right away.
    if (hasWarmupExercises) {
      unlockPagerWindow();
    }
  }

  private int countTotalExercises() {
    int totalExerciseCount = 0;
    // Sums exercises over all rounds; with no workout data the count is 0 and the index arrays are
    // empty.
    if (workoutData != null) {
      for (Round round : workoutData.getTrainingDay().getRounds()) {
        totalExerciseCount += round.getTrainingPlanExerciseBeans().size();
      }
    }
    return totalExerciseCount;
  }

  public final int getRemainingMillis() {
    // For example, 10 seconds left gives 9000 ms, and any value of 0 or below gives 0.
    return (remainingTotalTime > 0 ? remainingTotalTime - 1 : 0) * 1000;
  }

  protected int getItemDuration(int index) {
    switch (state) {
      case WARMUP:
        TrainingPlanExerciseBean exercise = warmupData.getTrainingDay().getRounds().get(0).getTrainingPlanExerciseBeans().get(index);
        // Each item gets 6 seconds on top of its target. For example, a 30-second target lasts 36
        // seconds. Warmup reads round 0 of the warmup data, while other states go through the
        // flattened round and slot arrays.
        return exercise.getTargetDuration() + 6;
      default:
        exercise = workoutData.getTrainingDay().getRounds().get(exerciseRoundIndex[index]).getTrainingPlanExerciseBeans().get(exerciseIndexInRound[index]);
        return exercise.getTargetDuration() + 6;
    }
  }

  protected final void resetTimers() {
    remainingTotalTime = 0;
    warmupElapsedSeconds = 0;
    // A fresh array zeroes every exercise timer. startTimer then ticks once at once, so the first
    // report shows 0.
    this.exerciseTimers = new int[this.totalExerciseCount];
    startTimer();
  }

  /**
   * @return the workout index of the current position.
   */
  public final int getCurrentWorkoutIndex() {
    return calculateWorkoutIndex(currentPosition);
  }

  /**
   * Resets the state machine to a certain position.
   */
  protected final void resetToPosition(int position) {
    // Acts only when the item time lies in (0, duration of the previous index] and the page is
    // within the warmup pages, or within all exercises when there is no warmup data. In that case
    // the total is recomputed from the remaining duration for the index, and the item restarts at
    // full length.
    int workoutIndex = calculateWorkoutIndex(position);
    int duration = getItemDuration(workoutIndex - 1);
    if (remainingItemTime <= duration && remainingItemTime > 0) {
      int exercisesPerRound = this.exercisesPerRound;
      if (warmupData == null) {
        exercisesPerRound = totalExerciseCount;
      }

      // For example, with 5 warmup exercises, pages 0 to 5 qualify.
      if ((position) < (exercisesPerRound + 1)) {
        remainingTotalTime = ResultsUtils.getRemainingDuration(warmupData == null ? workoutData : warmupData, workoutIndex);
        warmupElapsedSeconds--;
        remainingItemTime = getItemDuration(workoutIndex);
      }
    }
  }

  public abstract void begin();

  protected final void resumeFromTime(int millis) {
    // Integer division truncates, so 90500 ms resumes at 90 seconds. The item timer restarts on
    // the first item's duration.
    this.remainingTotalTime = millis / 1000;
    this.warmupElapsedSeconds = 0;
    this.remainingItemTime = getItemDuration(0);
    startTimer();
  }

  public int getLayoutResId() {
    return 2131427455;
  }

  public abstract WorkoutItem createItem(int position);

  final void setPagerWindow(int start, int end) {
    this.pagerWindowStart = start;
    this.pagerWindowEnd = end;
    // The position is raised to the window start if it lies below it, but is never lowered here.
    this.currentPosition = Math.max(currentPosition, start);

    this.callbacks.enablePagerWindow(start, end);
  }

  public final int getCurrentExerciseIndex() {
    // Clamped at 0, so pages before the first workout exercise report the first exercise's slot.
    return exerciseIndexInRound[Math.max(0, currentPosition - (exercisesPerRound + (hasWarmupExercises ? 2 : 1)))];
  }

  protected final Pair<Integer, Integer> splitIndexToRound(int exercise) {
    int round = 0;
    // Subtracts whole rounds until the index fits. For example, with rounds of 3 and 4, index 5
    // becomes (round 1, slot 2).
    while (exercise > workoutData.getTrainingDay().getRounds().get(round).getTrainingPlanExerciseBeans().size() - 1) {
      exercise -= workoutData.getTrainingDay().getRounds().get(round).getTrainingPlanExerciseBeans().size();
      round++;
    }

    return new Pair<>(round, exercise);
  }

  public abstract int getItemCount();

  public synchronized void onPageChanged(int position) {
    currentPosition = position;
    boolean isNewRound = false;
    switch (state) {
      case PRE_WARMUP:
        // Leaving the start page locks the pager and hands over to onLastItemReached.
        if (position > 0) {
          callbacks.setPagerLocked(true);
          onLastItemReached();
        }
        break;
      case WARMUP:
        unlockPagerWindow();
        resetToPosition(position);
        // Page exercisesPerRound + 1 is the page right after the last warmup exercise.
        if (position == exercisesPerRound + 1) {
          onLastItemReached();
        }
        break;
      case PRE_WORKOUT:
      case PRE_AUTO_WORKOUT:
        if (position > getFirstWorkoutPosition()) {
          callbacks.setPagerLocked(true);
          onLastItemReached();
        }
        break;
      case WORKOUT:
      case AUTO_WORKOUT:
      case END:
      case AUTO_WORKOUT_END:
        if (position == getItemCount() - 1) {
          onLastItemReached();
        }
        // A first visit to a page further on sets the window to start one page back, so the user
        // can return one step. If the previous page was the reset page, the window starts at the
        // new page instead.
        if (position > furthestWorkoutPosition && state == WorkoutState.WORKOUT) {
          furthestWorkoutPosition = position;
          if (previousPosition != pendingResetPosition) {
            setPagerWindow(position - 1, getItemCount() - 1);
          } else {
            setPagerWindow(position, getItemCount() - 1);
          }
        } else {
          // Stepping back from the furthest page pins the window start here. It zeroes the
          // furthest exercise's timer, tells the callbacks, and flags the reset for the next tick.
          if (position == furthestWorkoutPosition - 1) {
            setPagerWindow(position, getItemCount() - 1);
            exerciseTimers[calculateWorkoutIndex(furthestWorkoutPosition)] = 0;
            callbacks.resetWorkoutAt(furthestWorkoutPosition);
            workoutResetPending = true;
          }
          if (position == pendingResetPosition) {
            setPagerWindow(position, getItemCount() - 1);
          }
        }

        // Determine if current round changed
        if (calculateWorkoutIndex(currentPosition) >= 0 && calculateWorkoutIndex(currentPosition) < totalExerciseCount
            && calculateWorkoutIndex(previousPosition) >= 0 && calculateWorkoutIndex(previousPosition) < totalExerciseCount) {
          isNewRound = exerciseRoundIndex[calculateWorkoutIndex(currentPosition)] > exerciseRoundIndex[calculateWorkoutIndex(
            previousPosition)];
        }
        if (isNewRound) {
          EventBus.getDefault().post(new VoiceFeedbackEvent("CLEAR_VOICE_COMMANDS"));
          Logger.d("DAR", "workoutRound = " + exerciseRoundIndex[calculateWorkoutIndex(currentPosition)] + " | workoutDataRounds = " + workoutData.getTrainingDay()
                                                                                                          .getRounds()
                                                                                                          .size());
          // Round 0 can never be new, since no round is lower. With 4 rounds, entering round index
          // 1 posts "round" then "2", and entering index 3 posts "final_round".
          if ((exerciseRoundIndex[calculateWorkoutIndex(currentPosition)] > 0 && exerciseRoundIndex[calculateWorkoutIndex(currentPosition)] < workoutData.getTrainingDay()
                                                                                                                                                            .getRounds()
                                                                                                                                                            .size()-1)) {
            EventBus.getDefault().post(new VoiceFeedbackEvent("round"));
            EventBus.getDefault().post(new VoiceFeedbackEvent(String.valueOf(exerciseRoundIndex[calculateWorkoutIndex(currentPosition)] + 1)));
          } else if (exerciseRoundIndex[calculateWorkoutIndex(currentPosition)] == workoutData.getTrainingDay().getRounds().size()-1) {
            EventBus.getDefault().post(new VoiceFeedbackEvent("final_round"));
          }
        }
        break;
    }
    // Start pages of the pre states get no fragment voice feedback.
    if (state != WorkoutState.PRE_WARMUP && state != WorkoutState.PRE_WORKOUT && state != WorkoutState.PRE_AUTO_WORKOUT) {
      callbacks.playVoiceFeedbackOnFragment(position, isNewRound);
    }
    // Stored last so the round comparison above still sees the page being left.
    previousPosition = position;
  }

  public final void startTimer() {
    // Cancels any running tick stream so only one is scheduled at a time.
    if (timerFuture != null && !timerFuture.isCancelled()) {
      timerFuture.cancel(false);
    }
    // stopTimer shuts the executor down, so a later start needs a new one.
    if (scheduler.isShutdown()) {
      scheduler = new ScheduledThreadPoolExecutor(1);
    }
    // The first tick runs immediately, then one runs every 1000 ms.
    timerFuture = scheduler.scheduleAtFixedRate(
      timerTask,
      0,
      1000,
      TimeUnit.MILLISECONDS
    );
  }

  public final int getExerciseIndexAt(int position) {
    // The argument is a workout index, not a page position.
    return exerciseIndexInRound[position];
  }

  public abstract void onLastItemReached();

  public abstract int getFirstWorkoutPosition();

  public final int getWorkoutIndexForPosition(int position) {
    // Uses the same offset as the default case of calculateWorkoutIndex, but clamped to 0.
    return Math.max(0, position - (exercisesPerRound + (hasWarmupExercises ? 2 : 1)));
  }

  /**
   * Stops the timer if currently running.
   */
  public final void stopTimer() {
    if (timerFuture != null) {
      timerFuture.cancel(false);
    }
    scheduler.shutdown();
  }

  public final WorkoutState getState() {
    return state;
  }

  public final int getRoundIndexAt(int position) {
    return exerciseRoundIndex[position];
  }

  public abstract void onCompleted();

  public void setState(WorkoutState newState) {
    state = newState;
    switch (state) {
      case PRE_WARMUP:
        unlockPagerWindow();
        break;
      case WARMUP:
        // The total is the warmup length in seconds from ResultsUtils, and the item timer starts
        // on the first warmup exercise.
        remainingTotalTime = ResultsUtils.getTotalDuration(warmupData) * 1000 / 1000;
        warmupElapsedSeconds = 0;
        remainingItemTime = getItemDuration(0);
        startTimer();
        unlockPagerWindow();
        callbacks.onWarmupStarted();
        EventBus.getDefault().post(new VoiceFeedbackEvent("warm_up_start"));
        // Page 1 holds the first warmup exercise.
        callbacks.playVoiceFeedbackOnFragment(1, true);
        break;
      case PRE_WORKOUT:
      case PRE_AUTO_WORKOUT:
        // The window spans the first workout page and the page after it. The warmup timer is
        // stopped, and elapsed warmup is reported in ms; for example, 95 seconds gives 95000.
        setPagerWindow(getFirstWorkoutPosition(), getFirstWorkoutPosition() + 1);
        callbacks.setPagerLocked(false);
        if (timerFuture != null) {
          timerFuture.cancel(false);
        }
        if (hasWarmupExercises) {
          callbacks.onWarmupDone(warmupElapsedSeconds * 1000);
        }
        break;
    }
  }

  public final CompleteExerciseInfoShort[] getCompletedExercises() {
    return completedExercises;
  }

  public final int getCurrentPosition() {
    return currentPosition;
  }

  public final boolean isPagerEnabled() {
    return pagerEnabled;
  }

  protected final void saveCompletedExercise(int position) {
    int workoutIndex = calculateWorkoutIndex(position);
    // Expects completedExercises to hold one slot per workout index. The first save inserts a row,
    // and later saves for the same index only update its duration.
    if (completedExercises[workoutIndex] == null) {
      int exerciseRoundIndex = 0;
      int exerciseIndex = workoutIndex;

      // Finds round and slot the same way splitIndexToRound does.
      while (exerciseIndex > workoutData.getTrainingDay().getRounds().get(exerciseRoundIndex).getTrainingPlanExerciseBeans().size() - 1) {
        exerciseIndex -= workoutData.getTrainingDay().getRounds().get(exerciseRoundIndex).getTrainingPlanExerciseBeans().size();
        exerciseRoundIndex++;
      }

      TrainingPlanExerciseBean bean = (workoutData.getTrainingDay().getRounds().get(exerciseRoundIndex).getTrainingPlanExerciseBeans().get(exerciseIndex));
      Exercise.Row exercise = workoutData.getTrainingDayExercises().get(bean.getId());

      // A swapped exercise is stored under its regression's row.
      if (workoutData.getSwappedExercises().contains(bean.getId())) {
        exercise = workoutData.getTrainingDayExercises().get(exercise.regressionId);
      }

      int exerciseTime = exerciseTimers[workoutIndex];

      // The timer increments after each report, so subtracting 1 stores the last value shown. For
      // example, 31 ticks store 30 seconds, sent as 30000 ms.
      exerciseTime = exerciseTime > 0 ? exerciseTime - 1 : 0;
      long id = WorkoutContentProviderManager.getInstance(context).insertNewCompletedExercise(
        ResultsUtils.getWorkoutSessionId(),
        exercise.id,
        exerciseRoundIndex,
        exerciseIndex,
        bean.getTargetDuration() * 1000,
        bean.getTargetRepetitions(),
        exerciseTime * 1000,
        System.currentTimeMillis()
      );
      completedExercises[workoutIndex] = new CompleteExerciseInfoShort(id, exercise.id, exercise.difficulty, exerciseTime);
    } else {
      int exerciseTime = exerciseTimers[workoutIndex] > 0 ? exerciseTimers[workoutIndex] - 1 : 0;
      WorkoutContentProviderManager.getInstance(context).updateCompletedExercise(
        completedExercises[workoutIndex].id,
        exerciseTime * 1000
      );
      completedExercises[workoutIndex].actualDuration = exerciseTime;
    }
  }

  /**
   * Unlocks the pager window and enables the pager for this state with the remaining exercises to be done in this
   * training.
   */
  protected final void unlockPagerWindow() {
    // Nothing is changed on the pager before callbacks are set.
    if (callbacks == null) {
      return;
    }
    callbacks.setPagerLocked(false);
    // With 5 warmup exercises the window ends at page 6. Without warmup data it ends at total
    // exercises + 1. The window changes only while the current page lies before that end.
    int windowEnd = warmupData == null ? totalExerciseCount : exercisesPerRound;
    windowEnd++;
    if (currentPosition < windowEnd) {
      setPagerWindow(currentPosition, windowEnd);
    }
  }

  /**
   * Receives pager, timer and voice feedback events from the machine, partly from the scheduler
   * thread.
   */
  public interface WorkoutStateMachineCallbacks {
    void resetWorkoutAt(int position);

    void onWarmupStarted();

    void onWarmupDone(int elapsedMillis);

    void onWorkoutStarted();

    void onWorkoutTimeChanged(int totalSecondsLeft, int exerciseSecondsLeft, boolean reset);

    void onWorkoutDone(int elapsedMillis);

    void onAutoProgressTimeChanged(int timeInSeconds, int exerciseTimeInSeconds);

    void enablePagerWindow(int start, int end);

    void setPagerLocked(boolean pagerLocked);

    void setPagerPosition(int position);

    void playVoiceFeedbackOnFragment(int position, boolean isNextRound);
  }
}
