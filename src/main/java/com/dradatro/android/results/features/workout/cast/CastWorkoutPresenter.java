/*
 * Contract for driving a cast display of the running workout. A caller sets it up with initialize,
 * then pushes page changes, timer ticks, round progress and Actions through the other methods. The
 * nested WorkoutStartedAtIndexAction carries where a workout begins: list index, round, exercise
 * and repetition, plus auto-progress and pre-workout flags.
 */
package com.dradatro.android.results.features.workout.cast;

import android.view.ViewGroup;

import com.dradatro.android.results.features.workout.duringworkout.Action;
import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.items.WorkoutItem;

import java.util.List;

public interface CastWorkoutPresenter {
    void addFragmentRemoteContent(ViewGroup container);

    String getDeviceName();

    void handle(Action action);

    void initListItems(List<WorkoutItem> items);

    /**
     * The implementation here acts on the first call only, which isInitialized reports.
     */
    void initialize(boolean isPreWorkout, int currentRound, WorkoutData currentWorkoutData, WorkoutData nextWorkoutData, int startPosition, List<WorkoutItem> workoutItems, List<Integer> itemsPerRound, boolean isBlockedWorkout, int elapsedTime, boolean isReady);

    boolean isCastConnected();

    boolean isInitialized();

    void onDestroy();

    void onPageSelected(int position, boolean b);

    void setPreWorkoutItem(boolean isReady);

    void setRoundInfoProgress(int round, int repetition);

    void setWorkoutUi(boolean isBlockedWorkout, int elapsedTimeInSeconds, int workoutTime);

    void setupPagerIndicator(List<Integer> exerciseCount);

    void setupRoundInfoRecyclerView(boolean isPreWorkout, int currentRound, WorkoutData currentWorkout, WorkoutData nextWorkout);

    void updateTimerText(int currentTime);

    public static class WorkoutStartedAtIndexAction extends Action {
        public boolean autoProgress;
        public int exercise;
        public int index;
        public boolean preWorkout;
        public int repetition;
        public int round;

        /**
         * Plain value holder; its fields stay public and mutable after construction.
         */
        public WorkoutStartedAtIndexAction(int index, int round, int exercise, int repetition, boolean autoProgress, boolean preWorkout) {
            this.index = index;
            this.round = round;
            this.exercise = exercise;
            this.repetition = repetition;
            this.autoProgress = autoProgress;
            this.preWorkout = preWorkout;
        }
    }
}
