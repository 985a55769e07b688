/*
 * Declares an empty public class that has no fields or methods.
 */
package com.dradatro.android.results.features.workoutcreator.cast;

public class WorkoutCreatorCastNotSupported {

}
