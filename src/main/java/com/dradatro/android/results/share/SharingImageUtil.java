/*
 * Collapses exercise entries whose names end in _l or _r into one entry per base name, summing the
 * counts of both sides. Entries without such a suffix pass through unchanged.
 */
package com.dradatro.android.results.share;

import com.dradatro.android.results.util.ExerciseNameHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharingImageUtil {

    public static ArrayList<ExerciseNameHelper> mergeLeftRightExercises(List<ExerciseNameHelper> exercisesWithLeftRightAsSeparated) {
        Map<String, ExerciseNameHelper> uniqueExercises = new HashMap<>(exercisesWithLeftRightAsSeparated.size());
        for (final ExerciseNameHelper exercise : exercisesWithLeftRightAsSeparated) {
            // Names without a side suffix are stored as they are, so a later entry with the same
            // name replaces the earlier one instead of adding its count.
            if (!exercise.name.endsWith("_l") && !exercise.name.endsWith("_r")) {
                uniqueExercises.put(exercise.name, exercise);
                continue;
            }
            // Drops the two-character suffix, so "lunge_l" becomes "lunge"; the display name is
            // cut by the same two characters.
            String cleanedExerciseName = exercise.name.substring(0, exercise.name.length() - 2);
            if (!uniqueExercises.containsKey(cleanedExerciseName)) {
                String cleanedExerciseDisplayName = exercise.displayName.substring(0, exercise.displayName.length() - 2);
                uniqueExercises.put(cleanedExerciseName, new ExerciseNameHelper(cleanedExerciseName, cleanedExerciseDisplayName, exercise.resId, exercise.count));
            } else {
                // Second side of a pair keeps the first side's display name and resId and adds the
                // counts, e.g. lunge_l 10 plus lunge_r 12 gives lunge 22.
                ExerciseNameHelper e = uniqueExercises.get(cleanedExerciseName);
                uniqueExercises.put(cleanedExerciseName, new ExerciseNameHelper(cleanedExerciseName, e.displayName, e.resId, e.count + exercise.count));
            }
        }
        // Result order follows HashMap iteration, not input order.
        return new ArrayList<>(uniqueExercises.values());
    }
}
