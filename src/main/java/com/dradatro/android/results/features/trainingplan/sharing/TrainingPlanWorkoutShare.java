/*
 * Describes a training-plan workout for sharing. Both constructors pass the same fixed name and
 * type strings, the session index and the finished flag to BaseWorkoutShare, and then add plan
 * entries to parameters.
 */
package com.dradatro.android.results.features.trainingplan.sharing;

import com.dradatro.android.results.features.sharing.BaseWorkoutShare;

public final class TrainingPlanWorkoutShare extends BaseWorkoutShare {

    public TrainingPlanWorkoutShare(final int weekNumber, final int sessionIndex, final String sampleId, final boolean finished) {
        super("Results.BodyTransformation.TrainingPlanWorkout", sessionIndex, finished, "training_plan_workout");
        parameters.put("weekNumber", weekNumber);
        parameters.put("sampleId", sampleId);
    }

    /**
     * Same as the other constructor, but no sampleId entry is put into parameters.
     */
    public TrainingPlanWorkoutShare(final int weekNumber, final int sessionIndex, final boolean finished) {
        super("Results.BodyTransformation.TrainingPlanWorkout", sessionIndex, finished, "training_plan_workout");
        parameters.put("weekNumber", weekNumber);
    }
}
