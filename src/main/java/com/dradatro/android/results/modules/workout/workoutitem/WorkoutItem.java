/*
 * Marker type with no members; extending Serializable lets any workout item go wherever a
 * Serializable is expected.
 */
package com.dradatro.android.results.modules.workout.workoutitem;

import java.io.Serializable;

public interface WorkoutItem extends Serializable {

}
