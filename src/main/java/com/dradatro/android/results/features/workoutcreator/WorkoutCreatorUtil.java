/*
 * Builds a new mutable HashSet sized for one element that holds only "arms", the default body-part
 * selection.
 */
package com.dradatro.android.results.features.workoutcreator;


import java.util.HashSet;

import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

public final class WorkoutCreatorUtil {
	public static final HashSet<String> getDefaultBodyParts() {
		String[] defaultBodyParts = {"arms"};
		return ArraysKt.toCollection(defaultBodyParts, new HashSet<>(MapsKt.mapCapacity(1)));
	}
}
