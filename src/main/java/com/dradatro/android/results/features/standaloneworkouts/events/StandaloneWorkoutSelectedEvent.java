/*
 * Selection event for a standalone workout, adding completed, favorite, premium and selected
 * flags, each false until set.
 */
package com.dradatro.android.results.features.standaloneworkouts.events;

import com.dradatro.android.results.features.workout.events.WorkoutSelectedEvent;

public class StandaloneWorkoutSelectedEvent extends WorkoutSelectedEvent {
    public boolean isCompleted;
    public boolean isFavorite;
    public boolean isPremium;
    public boolean isSelected;
}
