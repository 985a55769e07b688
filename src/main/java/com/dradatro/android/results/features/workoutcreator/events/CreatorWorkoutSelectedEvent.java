/*
 * Carries a workout selection event plus the selected IDs, a selected count and whether selection
 * mode is active; it is Serializable.
 */
package com.dradatro.android.results.features.workoutcreator.events;

import com.dradatro.android.results.features.workout.events.WorkoutSelectedEvent;

import java.io.Serializable;
import java.util.HashSet;

public class CreatorWorkoutSelectedEvent extends WorkoutSelectedEvent implements Serializable {

    public HashSet<String> selectedIds;
    public int selectedCount;
    public boolean isSelectionActive;
}
