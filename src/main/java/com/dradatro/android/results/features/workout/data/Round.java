/*
 * A serializable holder for the exercises of one round, which returns them either as beans or as a
 * list of their ids.
 */
package com.dradatro.android.results.features.workout.data;

import com.dradatro.android.results.features.trainingplan.data.TrainingPlanExerciseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Round implements Serializable {

    private List<TrainingPlanExerciseBean> exercises;

    /**
     * Returns a new list of ids in the round's exercise order. The exercise list must be set
     * first, because a null list makes the loop throw.
     */
    public List<String> getAllExercisesIds(){
        List<String> allExercisesIds = new ArrayList<String>();

        for(TrainingPlanExerciseBean bean : exercises){
            allExercisesIds.add(bean.getId());
        }

        return allExercisesIds;
    }

    public List<TrainingPlanExerciseBean> getTrainingPlanExerciseBeans() {
        return exercises;
    }

    public void setTrainingPlanExerciseBeans(List<TrainingPlanExerciseBean> exercises) {
        this.exercises = exercises;
    }

    @Override
    public String toString() {
        return "Round{exercises=" + exercises + '}';
    }
}
