/*
 * Folds exercises whose ids end in _l or _r into one entry per base id and sums the two sides'
 * amounts. Other exercises pass through, keyed by their id.
 */
package com.dradatro.android.results.features.sharing;

import com.dradatro.android.results.features.exercises.ExerciseNameHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharingImageUtil {
    public static List<ExerciseNameHelper> mergeLeftRightExercises(List<ExerciseNameHelper> exercises) {
        Map<String, ExerciseNameHelper> mergedExerciseMap = new HashMap(exercises.size());

        for(ExerciseNameHelper exercise : exercises) {
            if(!exercise.id.endsWith("_l") && !exercise.id.endsWith("_r")) {
                mergedExerciseMap.put(exercise.id, exercise);
            } else {
                // Both the id and the name lose their last two characters. For example, squat_l
                // and squat_r with amounts 10 and 12 become squat with 22, taking the name and
                // unit from whichever side came first.
                String newId = exercise.id.substring(0, exercise.id.length() - 2);
                if(!mergedExerciseMap.containsKey(newId)) {
                    mergedExerciseMap.put(newId, new ExerciseNameHelper(newId, exercise.name.substring(0, exercise.name.length() - 2), exercise.unit, exercise.amount));
                } else {
                    ExerciseNameHelper oldMergedExercise = (ExerciseNameHelper)mergedExerciseMap.get(newId);
                    mergedExerciseMap.put(newId, new ExerciseNameHelper(newId, oldMergedExercise.name, oldMergedExercise.unit, oldMergedExercise.amount + exercise.amount));
                }
            }
        }
        // HashMap values come back in no set order, and a repeated plain id keeps only its last
        // entry.
        return new ArrayList(mergedExerciseMap.values());
    }
}
