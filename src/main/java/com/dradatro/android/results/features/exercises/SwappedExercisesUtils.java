/*
 * Tracks which exercises have been swapped by keeping one key per exercise in the private
 * "swapped_exercises" SharedPreferences file, where only the presence of a key matters and its
 * value is an empty string. markSwapped adds a key, removeSwapped deletes it, and
 * getSwappedExerciseIds checks a set of exercise rows against the stored keys.
 */
package com.dradatro.android.results.features.exercises;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradatro.android.results.features.exercises.db.tables.Exercise;

import java.util.HashSet;
import java.util.Map;

public class SwappedExercisesUtils {

    /**
     * Converts each row id to its key through Exercise.getSwapKey and keeps the keys that exist in
     * the preferences, so the returned set holds those keys; an empty map gives an empty set.
     */
    public static HashSet<String> getSwappedExerciseIds(Context context, Map<String, Exercise.Row> exercises) {
        SharedPreferences prefs = context.getSharedPreferences("swapped_exercises", Context.MODE_PRIVATE);
        HashSet<String> swappedExerciseIds = new HashSet<>();
        for(Exercise.Row row : exercises.values()) {
            String swapKey = Exercise.getSwapKey(row.id);
            if(prefs.contains(swapKey))
                swappedExerciseIds.add(swapKey);
        }

        return swappedExerciseIds;
    }

    public static void removeSwapped(Context context, String exerciseId) {
        SharedPreferences prefs = context.getSharedPreferences("swapped_exercises", Context.MODE_PRIVATE);

        // apply() writes asynchronously, and removing a key that is not stored changes nothing.
        prefs.edit().remove(exerciseId).apply();
    }

    public static void markSwapped(Context context, String exerciseId) {
        SharedPreferences prefs = context.getSharedPreferences("swapped_exercises", Context.MODE_PRIVATE);

        // The empty value is never read; presence alone marks the exercise, so marking twice still
        // leaves one entry.
        prefs.edit().putString(exerciseId, "").apply();
    }
}
