/*
 * One variation's target value and its record, which is null when none exists.
 */
package com.dradatro.android.results.features.exercises.data;

public class ExerciseVariation {
    public Integer record;
    public int value;

    public ExerciseVariation(int value, Integer record) {
        this.value = value;
        this.record = record;
    }
}
