/*
 * Declares the calls a workout screen makes to mirror its state on a cast display: attaching
 * remote content, setting up round info and the pager, and pushing page, progress and timer
 * changes. In this package, CastWorkoutPresenterImplementation forwards these calls to a
 * CastWorkoutPresenterPresentation-backed display, and DummyCastWorkoutPresenter ignores them and
 * returns fixed values.
 */
package com.dradatro.android.results.modules.workout;

import android.support.annotation.StringRes;
import android.view.ViewGroup;

import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;

import java.util.List;

public interface CastWorkoutPresenter {
    void addFragmentRemoteContent(ViewGroup viewGroup);

    String getDeviceName();

    void initListItems(List<WorkoutItem> list);

    /**
     * Takes the whole starting state in one call. In the forwarding implementation, only the first
     * call has any effect, and isInitialized reports whether that call has happened.
     */
    void initialize(boolean isRoundInfoSupportNeeded, int currentRound, WorkoutData prevRound, WorkoutData nextRound, int currentItem, List<WorkoutItem> listWorkoutItems, List<Integer> listSetCounts, boolean smoothScroll, int currentSpeedyTimer, boolean isSpeedyWorkout);

    boolean isCastConnected();

    boolean isInitialized();

    void onDestroy();

    void onPageSelected(int currentItem, boolean isNextExerciseItem);

    void setCurrentWorkoutProgress(int currentSet, int totalSets);

    void setPreWorkoutItem(boolean showStart);

    void setRoundInfoProgress(int round, int progress);

    void setWarmupUi(int remainingSeconds, boolean showStart);

    void setWorkoutUi(boolean enablePager, @StringRes int workoutFormatTitleRes, int pagerCount);

    void setupPagerIndicator(List<Integer> list);

    void setupRoundInfoRecyclerView(boolean isEnabled, int currentRound, WorkoutData workoutDataPrev, WorkoutData workoutDataNext);

    void updateTimerText(int currentProgress, int totalProgress);

    void updateWorkoutItemTimerText(int roundInfoItemId, int currentProgress, boolean isCurrentExerciseItem);
}
