/*
 * Mutable event carrying a workout length in minutes and a set of selected tag strings.
 */
package com.dradatro.android.results.features.workoutcreator.events;

import java.util.HashSet;

public class WorkoutCreatorDeepLinkEvent {
    public int workoutMinutes;
    public HashSet<String> selectedTags;
}
