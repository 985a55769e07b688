/*
 * Holds a boxed Integer training ID, so unlike an int it can be null.
 */
package com.dradatro.android.results.events;

public class TrainingDoneEvent
{
    public Integer trainingId;

    public TrainingDoneEvent(Integer trainingId)
    {
        this.trainingId = trainingId;
    }
}
