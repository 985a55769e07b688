/*
 * Holds the per-day attribute set of a session on top of SessionAttributes: calendar date, body
 * data, location, step, calorie, distance and time totals, goal thresholds and a list of
 * calculation states. It is a plain bean whose getters and setters read and write fields directly
 * with no checks, so any value, including null, is stored as given. Every field but recalculate is
 * a boxed type, so an unset value is null rather than zero. The five threshold fields carry Gson
 * JsonAdapter annotations and recalculate carries JsonConverting, which set how those fields are
 * mapped to and from JSON.
 */
package com.dradatro.android.network.sample.legacy.data.dailysession;

import android.annotation.SuppressLint;

import com.google.gson.annotations.JsonAdapter;
import com.dradatro.android.network.base.annotations.JsonConverting;
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterInteger;
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterLong;
import com.dradatro.android.network.sample.legacy.data.base.SessionAttributes;

import io.embrace.android.embracesdk.j_2;

import java.util.List;

/**
 * Suppresses Android lint's Kotlin property-access check; the recalculate() and setRecalculate
 * pair does not follow the get or is naming that a property pair needs.
 */
@SuppressLint("KotlinPropertyAccess")
public class DailySessionAttributes extends SessionAttributes{

    /**
     * Date parts are kept as three separate Integers, each possibly null, rather than one date
     * value; nothing here checks that they form a valid date.
     */
    private Integer calendarDay ;
    private Integer calendarMonth ;
    private Integer calendarYear ;
    private Long frozenAt ;

    private String gender ;
    private Integer age ;
    private Integer height ;
    private Float weight ;
    private Integer bmr ;
    private Integer liquidDrunken ;

    /**
     * Coordinates are Floats and may be null, which is distinct from a position at 0,0.
     */
    private Float latitude ;
    private Float longitude ;
    private Integer stepLength ;
    private Integer steps ;
    private Integer calories ;
    private Integer distance ;

    private Long activeTime ;
    private Long sleepTime ;

    /**
     * This is the only primitive field, so it starts as false rather than null and can never be
     * absent; the annotation with both flags false governs how a JSON mapping treats it.
     */
    @JsonConverting(serialize = false, deserialize = false)
    private boolean recalculate ;
    /**
     * Each goal threshold has its own JsonAdapter class matched to its boxed type: Integer for the
     * step, calorie and distance goals, and Long for the two time thresholds. Gson uses these
     * adapters instead of its default handling for these fields only.
     */
    @JsonAdapter(ExcludeIfNullAdapterInteger.class)
    private Integer stepsGoalThreshold ;
    @JsonAdapter(ExcludeIfNullAdapterInteger.class)
    private Integer caloriesGoalThreshold ;
    @JsonAdapter(ExcludeIfNullAdapterInteger.class)
    private Integer distanceGoalThreshold ;
    @JsonAdapter(ExcludeIfNullAdapterLong.class)
    private Long activeTimeThreshold ;
    @JsonAdapter(ExcludeIfNullAdapterLong.class)
    private Long sleepTimeThreshold ;

    /**
     * Holds one DailyValueCalculationState per entry; the list may be null and is not copied on
     * set or get.
     */
    private List<DailyValueCalculationState> dailyValueCalculationState ;

    /**
     * Getters return the boxed field, so assigning an unset value to an int or long unboxes null
     * and throws NullPointerException.
     */
    public Long getActiveTime() {
        return this.activeTime;
    }
    public Long getActiveTimeThreshold() {
        return this.activeTimeThreshold;
    }
    public Integer getAge() {
        return this.age;
    }
    public Integer getBmr() {
        return this.bmr;
    }
    public Integer getCalendarDay() {
        return this.calendarDay;
    }
    public Integer getCalendarMonth() {
        return this.calendarMonth;
    }
    public Integer getCalendarYear() {
        return this.calendarYear;
    }
    public Integer getCalories() {
        return this.calories;
    }
    public Integer getCaloriesGoalThreshold() {
        return this.caloriesGoalThreshold;
    }
    public List<DailyValueCalculationState> getDailyValueCalculationState() {
        return this.dailyValueCalculationState;
    }
    public Integer getDistance() {
        return this.distance;
    }
    public Integer getDistanceGoalThreshold() {
        return this.distanceGoalThreshold;
    }
    public Long getFrozenAt() {
        return this.frozenAt;
    }
    public String getGender() {
        return this.gender;
    }
    public Integer getHeight() {
        return this.height;
    }
    public Float getLatitude() {
        return this.latitude;
    }
    public Integer getLiquidDrunken() {
        return this.liquidDrunken;
    }
    public Float getLongitude() {
        return this.longitude;
    }
    public Long getSleepTime() {
        return this.sleepTime;
    }
    public Long getSleepTimeThreshold() {
        return this.sleepTimeThreshold;
    }
    public Integer getStepLength() {
        return this.stepLength;
    }
    public Integer getSteps() {
        return this.steps;
    }
    public Integer getStepsGoalThreshold() {
        return this.stepsGoalThreshold;
    }
    public Float getWeight() {
        return this.weight;
    }
    /**
     * Reads the primitive flag; unlike the other accessors, it is named without a get or is
     * prefix.
     */
    public boolean recalculate() {
        return this.recalculate;
    }
    public void setActiveTime( Long activeTime ) {
        this.activeTime = activeTime;
    }
    public void setActiveTimeThreshold( Long activeTimeThreshold ) {
        this.activeTimeThreshold = activeTimeThreshold;
    }
    public void setAge( Integer age ) {
        this.age = age;
    }
    public void setBmr( Integer bmr ) {
        this.bmr = bmr;
    }
    public void setCalendarDay( Integer calendarDay ) {
        this.calendarDay = calendarDay;
    }
    public void setCalendarMonth( Integer calendarMonth ) {
        this.calendarMonth = calendarMonth;
    }
    public void setCalendarYear( Integer calendarYear ) {
        this.calendarYear = calendarYear;
    }
    public void setCalories( Integer calories ) {
        this.calories = calories;
    }
    public void setCaloriesGoalThreshold( Integer caloriesGoalThreshold ) {
        this.caloriesGoalThreshold = caloriesGoalThreshold;
    }
    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getDailyValueCalculationState.
     */
    public void setDailyValueCalculationState( List<DailyValueCalculationState> dailyValueCalculationState ) {
        this.dailyValueCalculationState = dailyValueCalculationState;
    }
    public void setDistance( Integer distance ) {
        this.distance = distance;
    }
    public void setDistanceGoalThreshold( Integer distanceGoalThreshold ) {
        this.distanceGoalThreshold = distanceGoalThreshold;
    }
    public void setFrozenAt( Long frozenAt ) {
        this.frozenAt = frozenAt;
    }
    public void setGender( String gender ) {
        this.gender = gender;
    }
    public void setHeight( Integer height ) {
        this.height = height;
    }
    public void setLatitude( Float latitude ) {
        this.latitude = latitude;
    }
    public void setLiquidDrunken( Integer liquidDrunken ) {
        this.liquidDrunken = liquidDrunken;
    }
    public void setLongitude( Float longitude ) {
        this.longitude = longitude;
    }
    public void setRecalculate( boolean recalculate ) {
        this.recalculate = recalculate;
    }
    public void setSleepTime( Long sleepTime ) {
        this.sleepTime = sleepTime;
    }
    public void setSleepTimeThreshold( Long sleepTimeThreshold ) {
        this.sleepTimeThreshold = sleepTimeThreshold;
    }
    public void setStepLength( Integer stepLength ) {
        this.stepLength = stepLength;
    }
    public void setSteps( Integer steps ) {
        this.steps = steps;
    }
    public void setStepsGoalThreshold( Integer stepsGoalThreshold ) {
        this.stepsGoalThreshold = stepsGoalThreshold;
    }
    public void setWeight( Float weight ) {
        this.weight = weight;
    }
    @Override
    public String toString() {
        // Appends fields in a fixed order that differs from declaration order, with liquidDrunken
        // after sleepTime, and leaves out recalculate; the list and the closing bracket are passed
        // separately to j_2.s along with the builder.
        return j_2.s(new StringBuilder("DailySessionAttributes [calendarDay=").append(this.calendarDay).append(", calendarMonth=").append(this.calendarMonth).append(", calendarYear=").append(this.calendarYear).append(", frozenAt=").append(this.frozenAt).append(", gender=").append(this.gender).append(", age=").append(this.age).append(", height=").append(this.height).append(", weight=").append(this.weight).append(", bmr=").append(this.bmr).append(", latitude=").append(this.latitude).append(", longitude=").append(this.longitude).append(", stepLength=").append(this.stepLength).append(", steps=").append(this.steps).append(", calories=").append(this.calories).append(", distance=").append(this.distance).append(", activeTime=").append(this.activeTime).append(", sleepTime=").append(this.sleepTime).append(", liquidDrunken=").append(this.liquidDrunken).append(", stepsGoalThreshold=").append(this.stepsGoalThreshold).append(", caloriesGoalThreshold=").append(this.caloriesGoalThreshold).append(", distanceGoalThreshold=").append(this.distanceGoalThreshold).append(", activeTimeThreshold=").append(this.activeTimeThreshold).append(", sleepTimeThreshold=").append(this.sleepTimeThreshold).append(", dailyValueCalculationState="), this.dailyValueCalculationState, "]");
    }
}
