/*
 * Provides a CastWorkoutPresenter whose void methods do nothing and whose queries return fixed
 * values, so calling it has no visible effect.
 */
package com.dradatro.android.results.modules.workout;

import android.support.annotation.StringRes;
import android.view.ViewGroup;

import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;

import java.util.List;

public class DummyCastWorkoutPresenter implements CastWorkoutPresenter {
    @Override
    public void addFragmentRemoteContent(ViewGroup viewContainer) {
    }

    @Override
    public String getDeviceName() {
        // Returns an empty name rather than null.
        return "";
    }

    @Override
    public void initListItems(List<WorkoutItem> workoutItems) {
    }

    @Override
    public void initialize(boolean isRoundInfoSupportNeeded, int currentRound, WorkoutData prevRound, WorkoutData nextRound, int currentItem, List<WorkoutItem> listWorkoutItems, List<Integer> listSetCounts, boolean smoothScroll, int currentSpeedyTimer, boolean isSpeedyWorkout) {
    }

    @Override
    public boolean isCastConnected() {
        // Reports no connection, in contrast to the forwarding implementation.
        return false;
    }

    @Override
    public boolean isInitialized() {
        // Always false, even after initialize is called, because no state is kept.
        return false;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPageSelected(int currentItem, boolean isNextExerciseItem) {
    }

    @Override
    public void setCurrentWorkoutProgress(int currentSet, int totalSets) {
    }

    @Override
    public void setPreWorkoutItem(boolean showStart) {
    }

    @Override
    public void setRoundInfoProgress(int round, int progress) {
    }

    @Override
    public void setWarmupUi(int remainingSeconds, boolean showStart) {
    }

    @Override
    public void setWorkoutUi(boolean enablePager, @StringRes int workoutFormatTitleRes, int pagerCount) {
    }

    @Override
    public void setupPagerIndicator(List<Integer> listReps) {
    }

    @Override
    public void setupRoundInfoRecyclerView(boolean isEnabled, int currentRound, WorkoutData workoutDataPrev, WorkoutData workoutDataNext) {
    }

    @Override
    public void updateTimerText(int currentProgress, int totalProgress) {
    }

    @Override
    public void updateWorkoutItemTimerText(int roundInfoItemId, int currentProgress, boolean isCurrentExerciseItem) {
    }
}
