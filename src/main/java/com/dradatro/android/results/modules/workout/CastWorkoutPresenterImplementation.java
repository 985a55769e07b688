/*
 * Forwards workout screen updates to a CastWorkoutPresentation by setting its fields directly or
 * calling its methods. A one-shot initialized flag makes sure the starting state is applied only
 * once. Timer updates are posted to the presentation's handler as runnables instead of being
 * applied on the caller's thread.
 */
package com.dradatro.android.results.modules.workout;

import android.support.annotation.StringRes;
import android.view.ViewGroup;

import com.dradatro.android.common.util.DradatroBaseFormatter;
import com.dradatro.android.results.data.WorkoutData;
import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;
import com.dradatro.android.results.remote.cast.CastWorkoutPresentation;
import com.dradatro.android.results.remote.cast.CastWorkoutPresentation$2;
import com.dradatro.android.results.remote.cast.CastWorkoutPresentation$3;

import java.util.List;

public class CastWorkoutPresenterImplementation implements CastWorkoutPresenter {
    private final CastWorkoutPresentation castWorkoutPresentation;
    /**
     * Set by the first initialize call. No method shown here clears it.
     */
    private boolean initialized;

    public CastWorkoutPresenterImplementation(CastWorkoutPresentation castWorkoutPresentation) {
        this.initialized = false;
        this.castWorkoutPresentation = castWorkoutPresentation;
    }

    @Override
    public void addFragmentRemoteContent(ViewGroup viewContainer) {
        this.castWorkoutPresentation.addFragmentRemoteContent(viewContainer);
    }

    @Override
    public String getDeviceName() {
        // Reads the device name straight from the presentation's service field, with no fallback
        // if that service lacks one.
        return this.castWorkoutPresentation.presentationService.deviceName;
    }

    @Override
    public void initListItems(List<WorkoutItem> workoutItems) {
        // A null list is ignored, so any items already on the presentation stay in place.
        if (workoutItems != null) {
            this.castWorkoutPresentation.workoutItems = workoutItems;
        }
    }

    @Override
    public void initialize(boolean isRoundInfoSupportNeeded, int currentRound, WorkoutData prevRound, WorkoutData nextRound, int currentItem, List<WorkoutItem> listWorkoutItems, List<Integer> listSetCounts, boolean smoothScroll, int currentSpeedyTimer, boolean isSpeedyWorkout) {
        if (!this.initialized) {
            // The flag is set before any forwarding, so later initialize calls return at once,
            // even with different arguments.
            this.initialized = true;
            this.castWorkoutPresentation.initRoundInfo(isRoundInfoSupportNeeded, currentRound, prevRound, nextRound);
            if (listWorkoutItems != null) {
                this.castWorkoutPresentation.workoutItems = listWorkoutItems;
            }
            this.castWorkoutPresentation.setPagerCount(listSetCounts);
            this.castWorkoutPresentation.setCurrentItem(currentItem, smoothScroll);
            // For a speedy workout, the timer is seeded from currentSpeedyTimer only when
            // currentItem is 0. For example, item 0 with 90 shows formatDuration(90), while item 3
            // leaves the timer text untouched.
            if (isSpeedyWorkout) {
                boolean isNotFirstItem;
                CastWorkoutPresentation castWorkoutPresentation = this.castWorkoutPresentation;
                if (currentItem != 0) {
                    isNotFirstItem = true;
                } else {
                    isNotFirstItem = false;
                }
                if (!isNotFirstItem) {
                    castWorkoutPresentation.timer.setText(DradatroBaseFormatter.formatDuration(currentSpeedyTimer));
                }
            }
        }
    }

    @Override
    public boolean isCastConnected() {
        // Always reports a connection, unlike DummyCastWorkoutPresenter, which returns false.
        return true;
    }

    @Override
    public boolean isInitialized() {
        return this.initialized;
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPageSelected(int currentItem, boolean isNextExerciseItem) {
        this.castWorkoutPresentation.setCurrentItem(currentItem, isNextExerciseItem);
    }

    @Override
    public void setCurrentWorkoutProgress(int currentSet, int totalSets) {
        this.castWorkoutPresentation.setPagerSelectedItem(currentSet, totalSets);
    }

    @Override
    public void setPreWorkoutItem(boolean showStart) {
        // Resets the round info list by collapsing all of its exercises.
        this.castWorkoutPresentation.roundInfoAdapter.collapseAllExercises();
    }

    @Override
    public void setRoundInfoProgress(int round, int progress) {
        this.castWorkoutPresentation.expandRound(round, progress);
    }

    @Override
    public void setWarmupUi(int remainingSeconds, boolean showStart) {
        // The remaining warmup time is written to the timer only while showStart is false. When it
        // is true, the timer keeps its previous text.
        if (!showStart) {
            this.castWorkoutPresentation.timer.setText(DradatroBaseFormatter.formatDuration(remainingSeconds));
        }
    }

    @Override
    public void setWorkoutUi(boolean enablePager, @StringRes int workoutFormatTitleRes, int pagerCount) {
        // pagerEnabled must be assigned before refreshWorkoutUi so the refresh sees the new value.
        // After that, the timer shows pagerCount formatted as a duration.
        this.castWorkoutPresentation.pagerEnabled = enablePager;
        this.castWorkoutPresentation.refreshWorkoutUi();
        this.castWorkoutPresentation.timer.setText(DradatroBaseFormatter.formatDuration(pagerCount));
    }

    @Override
    public void setupPagerIndicator(List<Integer> listReps) {
        this.castWorkoutPresentation.setPagerCount(listReps);
    }

    @Override
    public void setupRoundInfoRecyclerView(boolean isEnabled, int currentRound, WorkoutData workoutDataPrev, WorkoutData workoutDataNext) {
        this.castWorkoutPresentation.initRoundInfo(isEnabled, currentRound, workoutDataPrev, workoutDataNext);
    }

    @Override
    public void updateTimerText(int currentProgress, int totalProgress) {
        // The presentation's currentItem is read now and passed as a value, so the posted runnable
        // uses the item current at posting time, not when it runs.
        this.castWorkoutPresentation.handler.post(new CastWorkoutPresentation$2(this.castWorkoutPresentation, currentProgress, this.castWorkoutPresentation.currentItem, totalProgress));
    }

    @Override
    public void updateWorkoutItemTimerText(int roundInfoItemId, int currentProgress, boolean isCurrentExerciseItem) {
        // Posts the item-timer update to the presentation's handler, passing only roundInfoItemId
        // to the runnable.
        this.castWorkoutPresentation.handler.post(new CastWorkoutPresentation$3(this.castWorkoutPresentation, roundInfoItemId));
    }
}
