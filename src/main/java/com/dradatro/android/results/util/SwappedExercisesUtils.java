/*
 * Keeps the ids of swapped exercises as keys in the private SharedPreferences file
 * "swapped_exercises". Values are empty strings, so only whether a key is present matters. The add
 * and remove methods write keys, and getSwappedExercises checks the stripped id of each given
 * exercise against them.
 */
package com.dradatro.android.results.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;

import java.util.HashSet;
import java.util.Map;

public class SwappedExercisesUtils
{

	/**
	 * Ids are compared after stripSideSuffix, so two rows that strip to the same id add one entry,
	 * and callers must store stripped ids for them to be found.
	 */
	public static HashSet<String> getSwappedExercises(Context context, Map<String, Exercise.Row> exerciseRowMap)
	{
		final SharedPreferences preferences = context.getSharedPreferences("swapped_exercises", Context.MODE_PRIVATE);
		final HashSet<String> swappedExercises = new HashSet<>();
		for (final Exercise.Row exercise : exerciseRowMap.values())
		{
			final String strippedId = Exercise.stripSideSuffix(exercise.id);
			if (preferences.contains(strippedId))
			{
				swappedExercises.add(strippedId);
			}
		}
		return swappedExercises;
	}

	public static void addSwappedExercise(final Context context, String exerciseId)
	{
		final SharedPreferences preferences = context.getSharedPreferences("swapped_exercises", Context.MODE_PRIVATE);
		// apply() commits to memory at once and writes to disk in the background.
		preferences.edit().putString(exerciseId, "").apply();
	}

	public static void removeSwappedExercise(final Context context, String exerciseId)
	{
		final SharedPreferences preferences = context.getSharedPreferences("swapped_exercises", Context.MODE_PRIVATE);
		preferences.edit().remove(exerciseId).apply();
	}

}
