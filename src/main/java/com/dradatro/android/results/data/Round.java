/*
 * Serializable group of training-plan exercises, with a helper that lists their ids in order.
 */
package com.dradatro.android.results.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Round implements Serializable
{

    private List<TrainingPlanExerciseBean> exercises;

    /**
     * Builds a new list in the same order as the exercises and keeps duplicate ids. It throws
     * NullPointerException if the exercise list was never set.
     */
    public List<String> getAllExercisesIds()
    {
        List<String> ids = new ArrayList<String>();
        for (TrainingPlanExerciseBean planExercise : this.exercises)
        {
            ids.add(planExercise.getId());
        }
        return ids;
    }

    public List<TrainingPlanExerciseBean> getTrainingPlanExerciseBeans()
    {
        return this.exercises;
    }

    public void setTrainingPlanExerciseBeans(final List<TrainingPlanExerciseBean> exercises)
    {
        this.exercises = exercises;
    }

}
