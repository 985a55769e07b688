/*
 * Lets several workout views act as one: each View method is forwarded to every registered view in
 * the order they were added, with the same arguments. addView skips a view already in the list, as
 * judged by equals, and there is no remove method. The only method that combines results is
 * isInitialized, which ANDs the views' answers and returns true when the list is empty.
 */
package com.dradatro.android.results.features.workout.mvp;

import android.content.Intent;

import androidx.annotation.StringRes;

import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;

import java.util.ArrayList;
import java.util.List;

public class WorkoutViewProxy implements WorkoutContract.View {

    /**
     * Public, so views can also be added directly; that bypasses the duplicate check in addView.
     */
    public final List<WorkoutContract.View> views;

    public WorkoutViewProxy() {
        views = new ArrayList<>();
    }

    /**
     * contains compares with equals by a linear scan, so adding the same view twice leaves a
     * single entry and it receives each call once.
     */
    public void addView(WorkoutContract.View view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    public boolean hasView(WorkoutContract.View view) {
        return views.contains(view);
    }

    @Override
    public void addWearReceiver() {
        // Every forwarding loop runs in insertion order, and an exception thrown by one view stops
        // the views after it from being called.
        for (WorkoutContract.View view : views) {
            view.addWearReceiver();
        }
    }

    @Override
    public void close(final Intent resultIntent) {
        // Calls close on every view with the same intent, so each registered view is closed.
        for (WorkoutContract.View view : views) {
            view.close(resultIntent);
        }
    }

    @Override
    public void enablePagerWindow(final int targetPosition, final int windowSize) {
        for (WorkoutContract.View view : views) {
            view.enablePagerWindow(targetPosition, windowSize);
        }
    }

    @Override
    public void hideSkipWarmupUi() {
        for (WorkoutContract.View view : views) {
            view.hideSkipWarmupUi();
        }
    }

    @Override
    public void initPagerAdapter(final List<WorkoutItem> models) {
        // All views receive the same list reference, so a change one view makes to it is seen by
        // the others.
        for (WorkoutContract.View view : views) {
            view.initPagerAdapter(models);
        }
    }

    @Override
    public void initWear(final String nodeId) {
        for (WorkoutContract.View view : views) {
            view.initWear(nodeId);
        }
    }

    /**
     * An empty list yields true. The && short-circuits once a view reports false, so later views
     * are not queried. For example, with three views where the second returns false, the third is
     * never asked and the result is false.
     */
    @Override
    public boolean isInitialized() {
        boolean isInitialized = true;
        for (WorkoutContract.View view : views) {
            // Once isInitialized turns false it stays false for the remaining iterations.
            isInitialized = isInitialized && view.isInitialized();
        }
        return isInitialized;
    }

    @Override
    public void playVoiceFeedbackOnFragment(final int position, final boolean nextItemTextToSpeech) {
        for (WorkoutContract.View view : views) {
            view.playVoiceFeedbackOnFragment(position, nextItemTextToSpeech);
        }
    }

    @Override
    public void resetAutoProgressHandler() {
        for (WorkoutContract.View view : views) {
            view.resetAutoProgressHandler();
        }
    }

    @Override
    public void resetWorkoutAt(final int exercisePagerPosition) {
        for (WorkoutContract.View view : views) {
            view.resetWorkoutAt(exercisePagerPosition);
        }
    }

    @Override
    public void resumePauseState() {
        for (WorkoutContract.View view : views) {
            view.resumePauseState();
        }
    }

    @Override
    public void setCurrentItem(final int currentPagerPosition) {
        for (WorkoutContract.View view : views) {
            view.setCurrentItem(currentPagerPosition);
        }
    }

    @Override
    public void setCurrentWorkoutProgress(final int roundPosition, final int positionInRound, final int pagerPosition) {
        for (WorkoutContract.View view : views) {
            view.setCurrentWorkoutProgress(roundPosition, positionInRound, pagerPosition);
        }
    }

    @Override
    public void setPagerLocked(final boolean pagerLocked) {
        for (WorkoutContract.View view : views) {
            view.setPagerLocked(pagerLocked);
        }
    }

    @Override
    public void setPagerPosition(final int targetPagerPosition) {
        for (WorkoutContract.View view : views) {
            view.setPagerPosition(targetPagerPosition);
        }
    }

    @Override
    public void setPreWorkoutItem(final boolean isWarmupSkipped) {
        for (WorkoutContract.View view : views) {
            view.setPreWorkoutItem(isWarmupSkipped);
        }
    }

    @Override
    public void setRoundInfoProgress(final int position, final int positionInRound) {
        for (WorkoutContract.View view : views) {
            view.setRoundInfoProgress(position, positionInRound);
        }
    }

    @Override
    public void setWarmupUi(final int workoutTime, final boolean activate) {
        for (WorkoutContract.View view : views) {
            view.setWarmupUi(workoutTime, activate);
        }
    }

    @Override
    public void setWorkoutUi(final boolean isRoundCaptionFinish, @StringRes final int workoutNameResId, final int workoutTime) {
        for (WorkoutContract.View view : views) {
            view.setWorkoutUi(isRoundCaptionFinish, workoutNameResId, workoutTime);
        }
    }

    @Override
    public void setupPagerIndicator(final List<Integer> exerciseCountList) {
        for (WorkoutContract.View view : views) {
            view.setupPagerIndicator(exerciseCountList);
        }
    }

    @Override
    public void setupRoundInfoRecyclerView(boolean singleShowingRoundHeader, @StringRes int headerResId) {
        for (WorkoutContract.View view : views) {
            view.setupRoundInfoRecyclerView(singleShowingRoundHeader, headerResId);
        }
    }

    @Override
    public void showCloseAction() {
        for (WorkoutContract.View view : views) {
            view.showCloseAction();
        }
    }

    @Override
    public void showDragHint() {
        for (WorkoutContract.View view : views) {
            view.showDragHint();
        }
    }

    @Override
    public void showFinishedState(final boolean isFinished) {
        for (WorkoutContract.View view : views) {
            view.showFinishedState(isFinished);
        }
    }

    @Override
    public void showOrHideCastingInfo(final boolean duringWarmup, final boolean isCastingConnected) {
        for (WorkoutContract.View view : views) {
            view.showOrHideCastingInfo(duringWarmup, isCastingConnected);
        }
    }

    @Override
    public void showPauseAction() {
        for (WorkoutContract.View view : views) {
            view.showPauseAction();
        }
    }

    @Override
    public void showPauseState() {
        for (WorkoutContract.View view : views) {
            view.showPauseState();
        }
    }

    @Override
    public void showQuitDialog(final int titleResId) {
        for (WorkoutContract.View view : views) {
            view.showQuitDialog(titleResId);
        }
    }

    @Override
    public void updateAutoProgressTimes(final int workoutTime, final int workoutPosition) {
        for (WorkoutContract.View view : views) {
            view.updateAutoProgressTimes(workoutTime, workoutPosition);
        }
    }

    @Override
    public void updateOverallTimerText(final int durationInMillis) {
        for (WorkoutContract.View view : views) {
            view.updateOverallTimerText(durationInMillis);
        }
    }

    @Override
    public void updateVoiceCoachIcon(final boolean isActivated) {
        for (WorkoutContract.View view : views) {
            view.updateVoiceCoachIcon(isActivated);
        }
    }

    @Override
    public void updateWorkoutItemTimerText(final int workoutTime, final int workState, boolean isCasting) {
        for (WorkoutContract.View view : views) {
            view.updateWorkoutItemTimerText(workoutTime, workState, isCasting);
        }
    }
}
