/*
 * Serializable base for workout data: a map of exercise rows keyed by exercise id, the TrainingDay
 * they belong to and the set of swapped exercise ids. It builds a comma-separated list of exercise
 * names, skipping any exercise that another exercise names as its regression. The first result is
 * cached, and toString returns it. Subclasses add their own settings through the two-argument
 * constructor.
 */
package com.dradatro.android.results.data;

import android.content.Context;
import android.text.TextUtils;

import com.dradatro.android.results.contentProvider.exercise.tables.Exercise;
import com.dradatro.android.results.features.trainingplan.data.TrainingDay;
import com.dradatro.android.results.util.SwappedExercisesUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class WorkoutData implements Serializable
{

    private Map<String, Exercise.Row> trainingDayExercises;
    private TrainingDay trainingDay;
    private String exerciseString;
    private HashSet<String> swappedExercises;

    /**
     * Leaves every field null, including the exercise map and swapped set, so getExerciseString or
     * getTrainingDayExercises(int) would throw until setTrainingDayExercises is called.
     */
    public WorkoutData()
    {
    }

    public WorkoutData(Map<String, Exercise.Row> trainingDayExercises, TrainingDay trainingDay)
    {
        this.trainingDayExercises = trainingDayExercises;
        this.trainingDay = trainingDay;
        // Stays empty until loadSwappedExercises replaces it.
        this.swappedExercises = new HashSet<String>();
    }

    /**
     * @return a comma-separated string containing all exercises of the workout, excl. all regression exercises
     */
    public String getExerciseString()
    {
        return getExerciseString(true);
    }

    /**
     * The string is built once and cached. Later calls return the cache whatever flag they pass,
     * and even after setTrainingDayExercises. Example: A has regressionId B and B has none; with
     * the flag true, B is skipped and the result is just A's name.
     */
    protected String getExerciseString(boolean ignoreRegressions)
    {
        if (this.exerciseString == null)
        {
            // The map size is only a capacity hint for the name list.
            List<String> exerciseNames = new ArrayList<String>(this.trainingDayExercises.keySet().size());
            HashSet<String> alreadyIncluded = new HashSet<String>();
            if (ignoreRegressions)
            {
                for (String exerciseKey : this.trainingDayExercises.keySet())
                {
                    String regressionId = getTrainingDayExercises().get(exerciseKey).regressionId;
                    // A null or empty regressionId does not exclude any exercise.
                    if (regressionId == null || regressionId.isEmpty())
                    {
                        continue;
                    }
                    alreadyIncluded.add(regressionId);
                }
            }

            for (String exerciseKey : this.trainingDayExercises.keySet())
            {
                // Any exercise whose key appears as some exercise's regression is left out.
                if (alreadyIncluded.contains(exerciseKey))
                {
                    continue;
                }
                exerciseNames.add(this.trainingDayExercises.get(exerciseKey).name);
            }

            // Names follow the map's iteration order and are joined with ", "; an empty map gives
            // an empty string.
            this.exerciseString = TextUtils.join(", ", exerciseNames);
        }
        return this.exerciseString;
    }

    public HashSet<String> getSwappedExercises()
    {
        return swappedExercises;
    }

    public TrainingDay getTrainingDay()
    {
        return this.trainingDay;
    }

    /**
     * Returns a new list, empty when no row matches. Unboxing with intValue throws
     * NullPointerException if a row has no numericId.
     */
    public List<Exercise.Row> getTrainingDayExercises(int numericId)
    {
        List<Exercise.Row> exercises = new ArrayList<Exercise.Row>();
        for (Exercise.Row exercise : this.trainingDayExercises.values())
        {
            if (exercise.numericId.intValue() == numericId)
            {
                exercises.add(exercise);
            }
        }

        return exercises;
    }

    public Map<String, Exercise.Row> getTrainingDayExercises()
    {
        return trainingDayExercises;
    }

    /**
     * Load swapped exercises.
     */
    public void loadSwappedExercises(Context context)
    {
        // Replaces the whole set with what SwappedExercisesUtils computes from the current
        // exercise map.
        this.swappedExercises = SwappedExercisesUtils.getSwappedExercises(context, this.trainingDayExercises);
    }

    public void setTrainingDay(TrainingDay trainingDay)
    {
        this.trainingDay = trainingDay;
    }

    /**
     * The cached exercise string is not cleared, so getExerciseString keeps returning the text
     * built before this call.
     */
    public void setTrainingDayExercises(Map<String, Exercise.Row> trainingDayExercises)
    {
        this.trainingDayExercises = trainingDayExercises;
    }

    @Override
    public String toString()
    {
        // Uses the cached string that leaves out regression exercises.
        return getExerciseString();
    }
}
