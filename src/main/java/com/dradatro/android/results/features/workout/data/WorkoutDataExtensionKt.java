/*
 * Checks whether a workout's training day refers to exercises that are absent from its loaded
 * exercise map, and reports any absent ids. hasExerciseMissing collects the exercise ids of every
 * round, asks getMissingExerciseIds for those not among the map's keys, and passes the result to
 * reportMissingExerciseIds before returning whether any were found.
 */
package com.dradatro.android.results.features.workout.data;

import bolts.AppLinks;

import com.dradatro.android.apm.APMUtils;
import com.dradatro.android.apm.EventDescription;
import com.dradatro.android.results.features.trainingplan.data.TrainingPlanExerciseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public final class WorkoutDataExtensionKt {
    /**
     * Keeps the first set's iteration order, so {a, b, c} checked against {b} gives [a, c].
     */
    public static final ArrayList<String> getMissingExerciseIds(Set<String> set, Set<String> set2) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (Object next : set) {
            if (!set2.contains(next)) {
                arrayList.add((String) next);
            }
        }
        return arrayList;
    }

    public static final boolean hasExerciseMissing(WorkoutData workoutData) {
        if (workoutData == null) {
            return false;
        }
        // An empty map, or one holding only the "pause" key, counts as missing at once, without
        // any report.
        if (workoutData.getTrainingDayExercises().isEmpty() || (workoutData.getTrainingDayExercises().size() == 1 && workoutData.getTrainingDayExercises().containsKey("pause"))) {
            return true;
        }
        // Keying by id drops duplicates, so an exercise used in several rounds is reported once.
        HashMap hashMap = new HashMap();
        for (Round trainingPlanExerciseBeans : workoutData.getTrainingDay().getRounds()) {
            for (TrainingPlanExerciseBean next : trainingPlanExerciseBeans.getTrainingPlanExerciseBeans()) {
                hashMap.put(next.getId(), next);
            }
        }
        Set keySet = hashMap.keySet();
        ArrayList<String> missingExerciseIds = getMissingExerciseIds(keySet, workoutData.getTrainingDayExercises().keySet());
        reportMissingExerciseIds(missingExerciseIds);
        if (!missingExerciseIds.isEmpty()) {
            return true;
        }
        return false;
    }

    public static final void reportMissingExerciseIds(ArrayList<String> arrayList) {
        // An empty list does nothing; otherwise the list's string form goes to both the log and
        // the monitoring event.
        if (!arrayList.isEmpty()) {
            AppLinks.R2("MISSING_EX", "Workout has missing exercises: " + arrayList);
            String arrayList2 = arrayList.toString();
            APMUtils.reportEvent("exercise_data_not_found", new EventDescription("exercise_ids", arrayList2));
        }
    }
}
