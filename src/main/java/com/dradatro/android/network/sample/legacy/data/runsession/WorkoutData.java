/*
 * Mutable bean describing the workout inside a run session: its identity, timing values and the
 * exercises performed. It is reached from RunSessionAttributes.getWorkoutData, and its list holds
 * Exercise objects, forming a plain tree with no back references.
 */
package com.dradatro.android.network.sample.legacy.data.runsession;

import java.util.List;

public class WorkoutData
{
    /**
     * Both lists are stored by reference in the setters and returned as they are by the getters,
     * so changes made on either side show up in this object.
     */
    private List<String> bodyParts;
    private List<Exercise> exercises;
    private Integer stretchingDuration;
    private Integer warmupDuration;
    private String workoutId;
    /**
     * May be null as well as true or false; a test such as if (getWorkoutIncomplete()) throws
     * NullPointerException while it is unset.
     */
    private Boolean workoutIncomplete;
    private String workoutName;
    /**
     * WorkoutSchema is only referenced here; this class neither builds nor validates it.
     */
    private WorkoutSchema workoutSchema;
    private String workoutType;

    public WorkoutData()
    {
    }

    public List<String> getBodyParts()
    {
        return bodyParts;
    }

    public List<Exercise> getExercises()
    {
        return exercises;
    }

    public Integer getStretchingDuration()
    {
        return stretchingDuration;
    }

    public Integer getWarmupDuration()
    {
        return warmupDuration;
    }

    public String getWorkoutId()
    {
        return workoutId;
    }

    public Boolean getWorkoutIncomplete()
    {
        return workoutIncomplete;
    }

    public String getWorkoutName()
    {
        return workoutName;
    }

    public WorkoutSchema getWorkoutSchema()
    {
        return workoutSchema;
    }

    public String getWorkoutType()
    {
        return workoutType;
    }

    public void setBodyParts(List<String> bodyParts)
    {
        this.bodyParts = bodyParts;
    }

    public void setExercises(List<Exercise> exercises)
    {
        this.exercises = exercises;
    }

    public void setStretchingDuration(Integer stretchingDuration)
    {
        this.stretchingDuration = stretchingDuration;
    }

    public void setWarmupDuration(Integer warmupDuration)
    {
        this.warmupDuration = warmupDuration;
    }

    public void setWorkoutId(String workoutId)
    {
        this.workoutId = workoutId;
    }

    public void setWorkoutIncomplete(Boolean workoutIncomplete)
    {
        this.workoutIncomplete = workoutIncomplete;
    }

    public void setWorkoutName(String workoutName)
    {
        this.workoutName = workoutName;
    }

    public void setWorkoutSchema(WorkoutSchema workoutSchema)
    {
        this.workoutSchema = workoutSchema;
    }

    public void setWorkoutType(String workoutType)
    {
        this.workoutType = workoutType;
    }


}
