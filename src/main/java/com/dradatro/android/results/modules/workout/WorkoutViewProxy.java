/*
 * Fans every WorkoutContract.View call out to a list of registered views, so a presenter that
 * talks to this one object drives all of them at once. Views join with addView and leave with
 * removeView. Each void method loops over the list in the order the views were added and passes
 * its arguments on unchanged. isInitialized is the only method that combines the views' answers:
 * it reports true only when every registered view reports true. The list is the only state, and
 * every method shares it.
 */
package com.dradatro.android.results.modules.workout;

import android.content.Intent;
import android.support.annotation.StringRes;

import com.dradatro.android.results.modules.workout.workoutitem.WorkoutItem;

import java.util.ArrayList;
import java.util.List;

public class WorkoutViewProxy implements WorkoutContract.View {
    /**
     * Holds the registered views in insertion order, which is also the order each call reaches
     * them; addView keeps duplicates out, with equals deciding what counts as the same view.
     */
    private final List<WorkoutContract.View> views = new ArrayList<>();

    /**
     * Adding a view that is already present does nothing, so a view registered twice still
     * receives each call only once.
     */
    public void addView(WorkoutContract.View view) {
        if (!views.contains(view)) {
            views.add(view);
        }
    }

    @Override public void close(Intent intent) {
        // Each broadcast walks the list with its iterator, so a view must not call addView or
        // removeView on this proxy while handling a forwarded call, or ArrayList's iterator throws
        // ConcurrentModificationException; with no views registered, every forwarded call does
        // nothing.
        for (WorkoutContract.View view : views) {
            view.close(intent);
        }
    }

    public void removeView(WorkoutContract.View view) {
        // Removes the first entry equal to the view; removing a view that was never added leaves
        // the list unchanged.
        views.remove(view);
    }

    @Override public void showPauseDialog() {
        for (WorkoutContract.View view : views) {
            view.showPauseDialog();
        }
    }

    @Override public void setupRoundInfoRecyclerView(boolean workoutStarted, @StringRes int headerStringResId) {
        for (WorkoutContract.View view : views) {
            view.setupRoundInfoRecyclerView(workoutStarted, headerStringResId);
        }
    }

    @Override public void setPreWorkoutItem(boolean preWorkoutItem) {
        for (WorkoutContract.View view : views) {
            view.setPreWorkoutItem(preWorkoutItem);
        }
    }

    @Override public void setPagerPosition(int position) {
        for (WorkoutContract.View view : views) {
            view.setPagerPosition(position);
        }
    }

    @Override public void setupPagerIndicator(List<Integer> exerciseVideos) {
        for (WorkoutContract.View view : views) {
            view.setupPagerIndicator(exerciseVideos);
        }
    }

    @Override public void hideSkipWarmupUi() {
        for (WorkoutContract.View view : views) {
            view.hideSkipWarmupUi();
        }
    }

    @Override public void setCurrentItem(int position) {
        for (WorkoutContract.View view : views) {
            view.setCurrentItem(position);
        }
    }

    @Override public void enablePagerWindow(int offScreenPages, int infiniteData) {
        for (WorkoutContract.View view : views) {
            view.enablePagerWindow(offScreenPages, infiniteData);
        }
    }

    @Override public void initPagerAdapter(List<WorkoutItem> workoutItems) {
        for (WorkoutContract.View view : views) {
            view.initPagerAdapter(workoutItems);
        }
    }

    @Override public void setRoundInfoProgress(int exerciseProgress, int exercisesToDo) {
        for (WorkoutContract.View view : views) {
            view.setRoundInfoProgress(exerciseProgress, exercisesToDo);
        }
    }

    @Override public void setCurrentWorkoutProgress(int currentRound, int roundIndex, int totalRounds) {
        for (WorkoutContract.View view : views) {
            view.setCurrentWorkoutProgress(currentRound, roundIndex, totalRounds);
        }
    }

    @Override public void resetAutoProgressHandler() {
        for (WorkoutContract.View view : views) {
            view.resetAutoProgressHandler();
        }
    }

    @Override public void initWear(String workout) {
        for (WorkoutContract.View view : views) {
            view.initWear(workout);
        }
    }

    @Override public boolean isInitialized() {
        // Starts at true, so a proxy with no views reports initialized. For views A (true), B
        // (false) and C, the result is false, and C.isInitialized is never called because && stops
        // evaluating once initialized is false.
        boolean initialized = true;

        for (WorkoutContract.View view : views) {
            initialized = initialized && view.isInitialized();
        }

        return initialized;
    }

    @Override public void playVoiceFeedbackOnFragment(int currentPosition, boolean online) {
        for (WorkoutContract.View view : views) {
            view.playVoiceFeedbackOnFragment(currentPosition, online);
        }
    }

    @Override public void setPagerLocked(boolean pagerLocked) {
        for (WorkoutContract.View view : views) {
            view.setPagerLocked(pagerLocked);
        }
    }

    /**
     * playerPosition is a boxed Integer passed on as is, so a null position reaches every view
     * unchanged.
     */
    @Override public void startVideoPlaybackForNextExercise(String videoUrl, Integer playerPosition, boolean playWhenReady) {
        for (WorkoutContract.View view : views) {
            view.startVideoPlaybackForNextExercise(videoUrl, playerPosition, playWhenReady);
        }
    }

    @Override public void showDragHint() {
        for (WorkoutContract.View view : views) {
            view.showDragHint();
        }
    }

    @Override public void showOrHideCastingInfo(boolean show, boolean connected) {
        for (WorkoutContract.View view : views) {
            view.showOrHideCastingInfo(show, connected);
        }
    }

    @Override public void showQuitDialog(int exercisesAlreadyDone) {
        for (WorkoutContract.View view : views) {
            view.showQuitDialog(exercisesAlreadyDone);
        }
    }

    @Override public void setWorkoutUi(boolean hasPassed, @StringRes int defaultButtonStringResId, int repetitions) {
        for (WorkoutContract.View view : views) {
            view.setWorkoutUi(hasPassed, defaultButtonStringResId, repetitions);
        }
    }

    @Override public void updateWorkoutItemTimerText(int passedSeconds, int countdownRemaining, boolean noCountdown) {
        for (WorkoutContract.View view : views) {
            view.updateWorkoutItemTimerText(passedSeconds, countdownRemaining, noCountdown);
        }
    }

    @Override public void setWarmupUi(int warmupResId, boolean infiniteTimer) {
        for (WorkoutContract.View view : views) {
            view.setWarmupUi(warmupResId, infiniteTimer);
        }
    }

    @Override public void updateOverallTimerText(int passedSeconds) {
        for (WorkoutContract.View view : views) {
            view.updateOverallTimerText(passedSeconds);
        }
    }

    @Override public void updateAutoProgressTimes(int nextProgressScheduledInSeconds, int currentRound) {
        for (WorkoutContract.View view : views) {
            view.updateAutoProgressTimes(nextProgressScheduledInSeconds, currentRound);
        }
    }

    /**
     * getViewCount and containsView let callers inspect registration, for example to skip an
     * addView that would do nothing.
     */
    public int getViewCount() {
        return views.size();
    }

    public boolean containsView(WorkoutContract.View view) {
        return views.contains(view);
    }

    @Override public void resetWorkoutAt(int index) {
        for (WorkoutContract.View view : views) {
            view.resetWorkoutAt(index);
        }
    }

    @Override public void fadeOutSkipWarmupButton() {
        for (WorkoutContract.View view : views) {
            view.fadeOutSkipWarmupButton();
        }
    }

    @Override public void showFinishedState(boolean visible) {
        for (WorkoutContract.View view : views) {
            view.showFinishedState(visible);
        }
    }

    @Override public void updateVoiceCoachIcon(boolean online) {
        for (WorkoutContract.View view : views) {
            view.updateVoiceCoachIcon(online);
        }
    }
}
