/*
 * Adapts the presenter contract onto a CastWorkoutPresentation by forwarding each call to it, so
 * the presentation holds all display state and this class keeps only an initialized flag.
 * initialize sets up the round adapter, items and round counts and shows the start position the
 * first time it runs; later calls do nothing, and the separate setters re-run each step on its
 * own. Actions are posted to the binding's root view so they run on that view's UI thread after
 * the current message completes.
 */
package com.dradatro.android.results.features.workout.cast;

import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.dradatro.android.formatter.DurationFormatter;
import com.dradatro.android.results.features.cast.CastWorkoutPresentation;
import com.dradatro.android.results.features.cast.PresentationActionRunnable;
import com.dradatro.android.results.features.workout.duringworkout.Action;
import com.dradatro.android.results.features.workout.data.WorkoutData;
import com.dradatro.android.results.features.workout.items.WorkoutItem;
import com.dradatro.android.results.lite.databinding.CastWorkoutBinding;

import java.util.List;
import java.util.Objects;

public class CastWorkoutPresenterImplementation implements CastWorkoutPresenter {
    /**
     * Set by the first initialize call and never reset, so any later initialize is a no-op for the
     * object's lifetime.
     */
    public boolean initialized;
    public final CastWorkoutPresentation presentation;

    public CastWorkoutPresenterImplementation(CastWorkoutPresentation presentation) {
        this.presentation = presentation;
    }

    public void initialize(boolean isPreWorkout, int currentRound, WorkoutData currentWorkoutData, WorkoutData nextWorkoutData, int startPosition, List<WorkoutItem> workoutItems, List<Integer> itemsPerRound, boolean isBlockedWorkout, int elapsedTime, boolean isReady) {
        if (!this.initialized) {
            this.initialized = true;
            // Same four steps as setupRoundInfoRecyclerView, initListItems, setupPagerIndicator
            // and onPageSelected, run in that order.
            this.presentation.setupAdapter(isPreWorkout, currentRound, currentWorkoutData, nextWorkoutData);
            this.presentation.setWorkoutItems(workoutItems);
            this.presentation.setRoundCounts(itemsPerRound);
            this.presentation.displayItem(startPosition);
        }
    }

    public void setupRoundInfoRecyclerView(boolean isPreWorkout, int currentRound, WorkoutData currentWorkoutData, WorkoutData nextWorkoutData) {
        this.presentation.setupAdapter(isPreWorkout, currentRound, currentWorkoutData, nextWorkoutData);
    }

    public void initListItems(List<WorkoutItem> items) {
        this.presentation.setWorkoutItems(items);
    }

    public void setupPagerIndicator(List<Integer> itemsPerRound) {
        this.presentation.setRoundCounts(itemsPerRound);
    }

    public void setWorkoutUi(boolean isBlockedWorkout, int elapsedTimeInSeconds, int workoutTime) {
        // Written before updateWorkoutUi runs, so a read of blockedWorkout inside that call sees
        // the new value.
        this.presentation.blockedWorkout = isBlockedWorkout;
        this.presentation.updateWorkoutUi();
        // The timer text is formatted from workoutTime.
        this.presentation.getBinding().elapsedTimeText.setText(DurationFormatter.formatDuration(workoutTime));
    }

    public void setRoundInfoProgress(int round, int repetition) {
        this.presentation.scrollToRound(round, repetition);
    }

    public void onPageSelected(int index, boolean isAutoProgress) {
        this.presentation.displayItem(index);
    }

    public void updateTimerText(int currentTime) {
        this.presentation.updateElapsedTime(currentTime);
    }

    public void setPreWorkoutItem(boolean isReady) {
        RecyclerViewExpandableItemManager itemManager = this.presentation.getExpandableManager();
        // The manager is null-checked, so this does nothing before the presentation has one.
        if (itemManager != null) {
            // collapse every group (rebuilds and refreshes only when there are groups and some
            // of them are expanded; nothing before the wrapper adapter exists)
            itemManager.collapseAll();
        }
    }

    public void handle(Action action) {
        CastWorkoutPresentation presentation = this.presentation;
        // The runnable pairs presentation and action; it is built even when it ends up unposted.
        PresentationActionRunnable handleAction = new PresentationActionRunnable(presentation, action);
        CastWorkoutBinding binding = presentation.getBinding();
        // With no binding or no root view the action is dropped, not queued for later.
        if (binding != null) {
            ViewGroup rootView = binding.rootView;
            if (rootView != null) {
                rootView.post(handleAction);
            }
        }
    }

    public void addFragmentRemoteContent(ViewGroup container) {
        this.presentation.addFragmentRemoteContent(container);
    }

    public void onDestroy() {
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public String getDeviceName() {
        // Reads the name from the presentation's cast device on each call; nothing is cached here.
        return this.presentation.getCastDevice().getFriendlyName();
    }

    public boolean isCastConnected() {
        return true;
    }
}
