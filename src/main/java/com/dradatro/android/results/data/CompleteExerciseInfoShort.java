/*
 * Holds a compact, serializable record of one completed exercise: a numeric id, an exercise id
 * string, a fixed difficulty and a duration that can still change.
 */
package com.dradatro.android.results.data;

import java.io.Serializable;

public class CompleteExerciseInfoShort implements Serializable
{
    public final long id;
    public final String exerciseId;
    public final int difficulty;
    public int actualDuration;

    public CompleteExerciseInfoShort(long id, String exerciseId, Integer difficulty, int actualDuration)
    {
        this.id = id;
        this.exerciseId = exerciseId;
        // Unboxes the Integer argument, so passing a null difficulty throws NullPointerException
        // here.
        this.difficulty = difficulty;
        this.actualDuration = actualDuration;
    }
}
