/*
 * Adds three public boolean flags for details, selection and editing, each false until assigned.
 */
package com.dradatro.android.results.events;

public class StandaloneWorkoutSelectedEvent extends WorkoutSelectedEvent {
    public boolean showDetails;
    public boolean isSelected;
    public boolean allowEdit;
}
