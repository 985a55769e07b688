/*
 * Builds a static int table once at class load, after calling WorkoutType.values() so that enum is
 * initialized first.
 */
package com.dradatro.android.activitydetails.util;

import com.dradatro.android.workoutmetadata.model.WorkoutType;

public final class WorkoutDataExtensionsKt$WhenMappings {
    public static final int[] workoutTypeOrdinals;

    static {
        WorkoutType.values();
        workoutTypeOrdinals = new int[]{1, 2, 3, 4, 5};
    }
}
