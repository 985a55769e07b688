/*
 * A serializable summary of one completed exercise, in which only actualDuration can change after
 * construction.
 */
package com.dradatro.android.results.features.workout.data;

import java.io.Serializable;

public class CompleteExerciseInfoShort implements Serializable {
    public final long id;
    public final String exerciseId;
    public final int difficulty;
    public int actualDuration;

    public CompleteExerciseInfoShort(long id, String exerciseId, Integer difficulty, int actualDuration) {
        this.id = id;
        this.exerciseId = exerciseId;
        // The Integer difficulty is unboxed into an int here, so passing null throws a
        // NullPointerException.
        this.difficulty = difficulty;
        this.actualDuration = actualDuration;
    }

}
