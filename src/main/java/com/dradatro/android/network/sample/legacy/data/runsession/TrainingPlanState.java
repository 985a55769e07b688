/*
 * Mutable bean for a session's position within a training plan, reached through
 * RunSessionAttributes.getCurrentTrainingPlanState. Fields are boxed and setters assign directly,
 * so any combination, including all nulls, is accepted.
 */
package com.dradatro.android.network.sample.legacy.data.runsession;

public class TrainingPlanState
{
    /**
     * day, week and daysPerWeek are stored apart; nothing checks that day stays within daysPerWeek
     * or that week is positive.
     */
    private Integer day;
    private Integer daysPerWeek;
    private Integer level;
    private Integer trainingDayId;
    /**
     * Identifiers here mix types, with trainingPlanId and trainingPlanStatusId as String and
     * trainingDayId as Integer, so code that matches them must respect those types.
     */
    private String trainingPlanId;
    private String trainingPlanStatusId;
    private String trainingPlanType;
    /**
     * Boxed Integer, so compare versions with equals; == on Integer compares references outside
     * the small cached range and can report equal values as different.
     */
    private Integer trainingPlanVersion;
    private Integer week;

    public TrainingPlanState()
    {

    }

    public Integer getDay()
    {
        return day;
    }

    public Integer getDaysPerWeek()
    {
        return daysPerWeek;
    }

    public Integer getLevel()
    {
        return level;
    }

    public Integer getTrainingDayId()
    {
        return trainingDayId;
    }

    public String getTrainingPlanId()
    {
        return trainingPlanId;
    }

    public String getTrainingPlanStatusId()
    {
        return trainingPlanStatusId;
    }

    public String getTrainingPlanType()
    {
        return trainingPlanType;
    }

    public Integer getTrainingPlanVersion()
    {
        return trainingPlanVersion;
    }

    public Integer getWeek()
    {
        return week;
    }

    public void setDay(Integer day)
    {
        this.day = day;
    }

    public void setDaysPerWeek(Integer daysPerWeek)
    {
        this.daysPerWeek = daysPerWeek;
    }

    public void setLevel(Integer level)
    {
        this.level = level;
    }

    public void setTrainingDayId(Integer trainingDayId)
    {
        this.trainingDayId = trainingDayId;
    }

    public void setTrainingPlanId(String trainingPlanId)
    {
        this.trainingPlanId = trainingPlanId;
    }

    public void setTrainingPlanStatusId(String trainingPlanStatusId)
    {
        this.trainingPlanStatusId = trainingPlanStatusId;
    }

    public void setTrainingPlanType(String trainingPlanType)
    {
        this.trainingPlanType = trainingPlanType;
    }

    public void setTrainingPlanVersion(Integer trainingPlanVersion)
    {
        this.trainingPlanVersion = trainingPlanVersion;
    }

    public void setWeek(Integer week)
    {
        this.week = week;
    }
}
