/*
 * Loads two exercise-name string arrays from resources and localizes them with ResultsUtils. The
 * first becomes a map from raw name to localized name that keeps the array's order; the second
 * becomes a list of localized names only. Both are built once, in the constructor, and exposed as
 * final public fields.
 */
package com.dradatro.android.results.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ExerciseInfoHelper
{
    public final List<String> exerciseNameList;
    /**
     * Keyed by raw name in resource order. A repeated raw name keeps its first position and takes
     * the later localized value.
     */
    public final LinkedHashMap<String, String> exerciseNameMap;
    
    public ExerciseInfoHelper(final Context context) {
        String exerciseName;
        final String[] array = context.getResources().getStringArray(2131951621);
        this.exerciseNameMap = new LinkedHashMap<>(array.length);
        for (int length = array.length, i = 0; i < length; ++i) {
            exerciseName = array[i];
            this.exerciseNameMap.put(exerciseName, ResultsUtils.getLocalizedExerciseName(context, exerciseName));
        }
        final String[] stringArray = context.getResources().getStringArray(2131951629);
        // Unlike the map, the list keeps duplicates and drops the raw names.
        this.exerciseNameList = new ArrayList<>(stringArray.length);
        for (int length2 = stringArray.length, j = 0; j < length2; ++j) {
            exerciseName = stringArray[j];
            this.exerciseNameList.add(ResultsUtils.getLocalizedExerciseName(context, exerciseName));
        }
    }
}
