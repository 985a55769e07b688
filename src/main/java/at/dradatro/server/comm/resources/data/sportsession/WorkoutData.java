/*
 * Holds the data of one workout: an avatar key, a list of exercises, an extra-mile flag and a
 * training plan. Each setter stores the value as given, and its getter hands that value back
 * unchanged. Every field starts as null and stays null until it is set.
 */
package at.dradatro.server.comm.resources.data.sportsession;

import java.util.List;

public class WorkoutData {

    private String avatarKey;
    private List<ExerciseData> exercises;
    /**
     * Boxed, so it has three states; unboxing it while it is null throws a NullPointerException.
     */
    private Boolean extraMile;
    private TrainingPlanData trainingPlan;

    public String getAvatarKey()
    {
        return avatarKey;
    }

    public List<ExerciseData> getExercises() {
        return exercises;
    }

    public Boolean getExtraMile()
    {
        return extraMile;
    }

    public TrainingPlanData getTrainingPlan() {
        return trainingPlan;
    }

    public void setAvatarKey(String avatarKey)
    {
        this.avatarKey = avatarKey;
    }

    public void setExercises(List<ExerciseData> exercises) {
        this.exercises = exercises;
    }

    public void setExtraMile(Boolean extraMile)
    {
        this.extraMile = extraMile;
    }

    public void setTrainingPlan(TrainingPlanData trainingPlan) {
        this.trainingPlan = trainingPlan;
    }

    @Override
    public String toString() {
        return "WorkoutData [trainingPlan=" + trainingPlan + ", exercises=" + exercises + ", extraMile=" + extraMile
                + ", avatarKey=" + avatarKey + "]";
    }
}
