/*
 * Adds a workout index, a completion flag and a set of exercise ID strings to the inherited
 * workout selection fields.
 */
package com.dradatro.android.results.events;

import java.io.Serializable;
import java.util.HashSet;

public class CreatorWorkoutSelectedEvent extends WorkoutSelectedEvent implements Serializable {
    public int workoutIndex;
    public boolean completed;
    public HashSet<String> exerciseIds;
}
