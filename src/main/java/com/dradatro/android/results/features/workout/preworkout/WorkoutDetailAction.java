/*
 * RxJava completion action that forwards to one of three static WorkoutDetailFragment callbacks,
 * chosen by mode: 0 for task completion, 1 for update completion, and any other value for cleanup.
 * The stored fragment is passed to the chosen callback.
 */
package com.dradatro.android.results.features.workout.preworkout;

import io.reactivex.functions.Action;

public final class WorkoutDetailAction implements Action {
    public final WorkoutDetailFragment fragment;
    public final int mode;

    public WorkoutDetailAction(WorkoutDetailFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                WorkoutDetailFragment.onTaskCompleted(fragment);
                break;
            case 1:
                WorkoutDetailFragment.onUpdateCompleted(fragment);
                break;
            // Any mode other than 0 or 1, negative values included, ends up here.
            default:
                WorkoutDetailFragment.onCleanupCompleted(fragment);
                break;
        }
    }
}
