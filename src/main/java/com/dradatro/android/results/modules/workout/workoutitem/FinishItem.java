package com.dradatro.android.results.modules.workout.workoutitem;

/**
 * The last item of a workout: shows the finish screen with its bottom caption. isTrainingPlan
 * marks the finish of a training plan workout.
 */
public class FinishItem implements WorkoutItem {
    public boolean isTrainingPlan;
    public String bottomCaption;

    public FinishItem(boolean isTrainingPlan, String bottomCaption) {
        this.isTrainingPlan = isTrainingPlan;
        this.bottomCaption = bottomCaption;
    }

    public String getBottomCaption() {
        return bottomCaption;
    }

    public boolean isTrainingPlan() {
        return isTrainingPlan;
    }
}
