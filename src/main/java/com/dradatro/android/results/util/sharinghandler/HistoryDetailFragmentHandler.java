/*
 * Drives the sharing flow that starts from a workout's history detail screen. It loads the workout
 * named in the fragment arguments and shows a share menu only on the detail fragment itself.
 * Selecting share advances the flow, and the notes and tags are added to the share options.
 */
package com.dradatro.android.results.util.sharinghandler;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.dradatro.android.common.sharing.shares.SharingOptions;
import com.dradatro.android.results.R;
import com.dradatro.android.results.contentProvider.workout.WorkoutContentProviderManager;
import com.dradatro.android.results.fragments.HistoryDetailFragment;

public class HistoryDetailFragmentHandler extends FragmentHandler {

    public static final String KEY_EXTRA_WORKOUT = "key_extra_workout";

    public HistoryDetailFragmentHandler(Context context) {
        super(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState, final Activity hostActivity, Bundle arguments) {
        // With null arguments no workout is loaded, and the later sharing calls on this handler
        // would find workout unset.
        if (arguments != null) {
            long workoutId = arguments.getLong("workoutId");
            this.workoutName = arguments.getString("workoutName");
            this.givenRepsOrDuration = arguments.getString("singleExerciseReps");
            this.workout = WorkoutContentProviderManager.getInstance(this.context).getWorkout(workoutId);
            // The loaded row is written back into the same arguments bundle, so other readers of
            // that bundle get the row without querying again.
            arguments.putSerializable(KEY_EXTRA_WORKOUT, this.workout);
        }
    }

    @Override
    public int getOptionsMenu() {
        // currentFragmentName must be set before this call, because a null name throws here.
        if (this.currentFragmentName.equals(HistoryDetailFragment.class.getName())) {
            return R.menu.menu_history_detail;
        }
        return -1;
    }

    @Override
    public SharingOptions getSharingOptions() {
        SharingOptions options = super.getSharingOptions();

        String note = this.workout.note;

        // Notes and tags are switched on over the base options, and the note is copied from the
        // loaded workout row.
        options.needNotes = true;
        options.note = note;
        options.includeTags = true;

        return options;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item, Activity host) {
        if (item.getItemId() == R.id.action_share) {
            // The menu item is consumed here, and the callback set through
            // setCustomFragmentHandlingCallback moves to the next fragment.
            this.customFragmentHandlingCallback.onNextFragment();
            return true;
        }
        else {
            return false;
        }
    }
}
