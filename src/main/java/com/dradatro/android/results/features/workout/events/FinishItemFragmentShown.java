package com.dradatro.android.results.features.workout.events;

/**
 * Posted when the workout's finish page comes into view.
 */
public class FinishItemFragmentShown
{
}
