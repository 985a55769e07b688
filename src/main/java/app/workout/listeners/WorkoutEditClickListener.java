/*
 * Forwards a click in the workout detail list to the adapter's edit callback.
 */
package app.workout.listeners;

import android.view.View;

import com.dradatro.android.results.features.workoutcreator.CreatorWorkoutDetailAdapter;

public final class WorkoutEditClickListener implements View.OnClickListener {
    public final int variant;
    public final CreatorWorkoutDetailAdapter adapter;

    public WorkoutEditClickListener(CreatorWorkoutDetailAdapter creatorWorkoutDetailAdapter, int variant) {
        this.variant = variant;
        this.adapter = creatorWorkoutDetailAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CreatorWorkoutDetailAdapter creatorWorkoutDetailAdapter = this.adapter;
        // Both branches make the same call, so variant has no effect. editCallback is read at
        // click time, so a callback replaced on the adapter after construction is the one that
        // runs.
        switch (this.variant) {
            case 0:
                creatorWorkoutDetailAdapter.editCallback.onEditWorkoutClicked();
                return;
            default:
                creatorWorkoutDetailAdapter.editCallback.onEditWorkoutClicked();
                return;
        }
    }
}
