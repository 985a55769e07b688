/*
 * Holds one row of a week overview: a workout's data, its timestamp, a checked flag, an optional
 * workout id and the row's list position.
 */
package com.dradatro.android.results.modules.trainingplanoverview.trainingweekoverview;

import com.dradatro.android.results.data.WorkoutData;

public class WeekOverviewItem
{
    public long timestamp;
    boolean checked;
    WorkoutData workoutData;
    long workoutId;
    int position;

    /**
     * Without a workout id, this delegates to the five-argument constructor and stores -1 as the
     * id.
     */
    public WeekOverviewItem(final WorkoutData workoutData, final long timestamp, final boolean checked, final int position) {
        this(workoutData, timestamp, checked, -1L, position);
    }

    public WeekOverviewItem(final WorkoutData workoutData, final long timestamp, final boolean checked, final long workoutId, final int position) {
        this.workoutData = workoutData;
        this.timestamp = timestamp;
        this.checked = checked;
        this.workoutId = workoutId;
        this.position = position;
    }
}
