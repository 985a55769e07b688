/*
 * Mutable bean for one exercise's counters and targets, held in WorkoutData's exercise list. Every
 * field is a boxed type, so null marks a value never set, and each setter stores its argument
 * without checks.
 */
package com.dradatro.android.network.sample.legacy.data.runsession;

public class Exercise
{
    /**
     * currentRound and indexInRound are independent; nothing here ties the index to a round count
     * or puts a bound on either.
     */
    private Integer currentRound;
    private Integer duration;
    private String exerciseId;
    private String exerciseType;
    private Integer indexInRound;
    private Integer repetitions;
    /**
     * A Long, unlike the other numbers here, so wide values fit without overflow; this class fixes
     * no unit for it.
     */
    private Long startedAt;
    /**
     * Targets sit beside the achieved duration and repetitions with no comparison between them;
     * unboxing one into an int while it is unset throws NullPointerException.
     */
    private Integer targetDuration;
    private Integer targetRepetitions;

    public Exercise()
    {

    }

    public Integer getCurrentRound()
    {
        return currentRound;
    }

    public Integer getDuration()
    {
        return duration;
    }

    public String getExerciseId()
    {
        return exerciseId;
    }

    public String getExerciseType()
    {
        return exerciseType;
    }

    public Integer getIndexInRound()
    {
        return indexInRound;
    }

    public Integer getRepetitions()
    {
        return repetitions;
    }

    public Long getStartedAt()
    {
        return startedAt;
    }

    public Integer getTargetDuration()
    {
        return targetDuration;
    }

    public Integer getTargetRepetitions()
    {
        return targetRepetitions;
    }

    public void setCurrentRound(Integer currentRound)
    {
        this.currentRound = currentRound;
    }

    public void setDuration(Integer duration)
    {
        this.duration = duration;
    }

    public void setExerciseId(String exerciseId)
    {
        this.exerciseId = exerciseId;
    }

    public void setExerciseType(String exerciseType)
    {
        this.exerciseType = exerciseType;
    }

    public void setIndexInRound(Integer indexInRound)
    {
        this.indexInRound = indexInRound;
    }

    public void setRepetitions(Integer repetitions)
    {
        this.repetitions = repetitions;
    }

    public void setStartedAt(Long startedAt)
    {
        this.startedAt = startedAt;
    }

    public void setTargetDuration(Integer targetDuration)
    {
        this.targetDuration = targetDuration;
    }

    public void setTargetRepetitions(Integer targetRepetitions)
    {
        this.targetRepetitions = targetRepetitions;
    }


}
