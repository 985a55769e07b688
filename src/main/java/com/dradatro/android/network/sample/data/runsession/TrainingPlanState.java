/*
 * Mutable holder for a run session's place in a training plan: the plan's id, type, version and
 * status, plus the current week, day, days per week, level and training day. Every field is a
 * nullable boxed value with a plain getter and setter and no validation, so an absent value stays
 * null rather than becoming zero.
 */
package com.dradatro.android.network.sample.data.runsession;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until a
 * setter fills it.
 */
public class TrainingPlanState {

    private Integer day;

    private Integer daysPerWeek;

    private Integer level;

    private Integer trainingDayId;

    private String trainingPlanId;

    private String trainingPlanStatusId;

    private String trainingPlanType;

    private Integer trainingPlanVersion;

    private Integer week;

    /**
     * Returns null when the day was never set, so unboxing it into an int without a check throws.
     */
    public Integer getDay() {
        return this.day;
    }

    public Integer getDaysPerWeek() {
        return this.daysPerWeek;
    }

    public Integer getLevel() {
        return this.level;
    }

    public Integer getTrainingDayId() {
        return this.trainingDayId;
    }

    public String getTrainingPlanId() {
        return this.trainingPlanId;
    }

    public String getTrainingPlanStatusId() {
        return this.trainingPlanStatusId;
    }

    public String getTrainingPlanType() {
        return this.trainingPlanType;
    }

    public Integer getTrainingPlanVersion() {
        return this.trainingPlanVersion;
    }

    public Integer getWeek() {
        return this.week;
    }

    public void setDay(Integer day) {
        this.day = day;
    }

    public void setDaysPerWeek(Integer daysPerWeek) {
        this.daysPerWeek = daysPerWeek;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public void setTrainingDayId(Integer trainingDayId) {
        this.trainingDayId = trainingDayId;
    }

    public void setTrainingPlanId(String trainingPlanId) {
        this.trainingPlanId = trainingPlanId;
    }

    public void setTrainingPlanStatusId(String trainingPlanStatusId) {
        this.trainingPlanStatusId = trainingPlanStatusId;
    }

    public void setTrainingPlanType(String trainingPlanType) {
        this.trainingPlanType = trainingPlanType;
    }

    public void setTrainingPlanVersion(Integer trainingPlanVersion) {
        this.trainingPlanVersion = trainingPlanVersion;
    }

    public void setWeek(Integer week) {
        this.week = week;
    }

}
