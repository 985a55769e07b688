/*
 * Holds the attributes of one daily session on top of the shared SessionAttributes. These are the
 * calendar date split into day, month and year, body data, location, daily totals for steps,
 * calories, distance, active and sleep time, goal thresholds and per-value calculation state. The
 * class is a plain data holder with one getter and one setter per field and no logic linking them.
 * Every field is a wrapper type, so null marks an unset value, except recalculate, a primitive
 * that starts as false.
 */
package at.dradatro.server.comm.resources.data.sample.dailysession;

import at.dradatro.server.comm.resources.data.sample.base.SessionAttributes;

import com.google.gson.annotations.JsonAdapter;
import com.dradatro.android.network.base.annotations.JsonConverting;
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterInteger;
import com.dradatro.android.network.base.jsonadapter.ExcludeIfNullAdapterLong;

import java.util.List;

public class DailySessionAttributes extends SessionAttributes {

    private Long activeTime;
    /**
     * Gson's JsonAdapter annotation sends this field through ExcludeIfNullAdapterLong instead of
     * the default handling. Only the five threshold fields carry such an adapter, and each uses
     * the Integer or Long variant that matches its own type. The other fields use Gson's default
     * conversion.
     */
    @JsonAdapter(ExcludeIfNullAdapterLong.class)
    private Long activeTimeThreshold;
    private Integer age;
    private Integer bmr;
    /**
     * The date is held as three separate Integers rather than one date value, so any one of them
     * can be null on its own.
     */
    private Integer calendarDay;
    private Integer calendarMonth;
    private Integer calendarYear;
    private Integer calories;
    @JsonAdapter(ExcludeIfNullAdapterInteger.class)
    private Integer caloriesGoalThreshold;
    /**
     * The list is stored exactly as passed to the setter and returned as-is by the getter. Changes
     * made through either reference are therefore seen by both the caller and this object.
     */
    private List<DailyValueCalculationState> dailyValueCalculationState;
    private Integer distance;
    @JsonAdapter(ExcludeIfNullAdapterInteger.class)
    private Integer distanceGoalThreshold;
    private Long frozenAt;
    private String gender;
    private Integer height;
    /**
     * Latitude and longitude are Float, so they keep only single precision, about seven
     * significant decimal digits.
     */
    private Float latitude;
    private Integer liquidDrunken;
    private Float longitude;
    /**
     * Flag that indicates that the daily summary should be recalculated.
     */
    @JsonConverting(serialize = false, deserialize = false)
    private boolean recalculate;
    private Long sleepTime;
    @JsonAdapter(ExcludeIfNullAdapterLong.class)
    private Long sleepTimeThreshold;
    private Integer stepLength;
    private Integer steps;
    @JsonAdapter(ExcludeIfNullAdapterInteger.class)
    private Integer stepsGoalThreshold;
    private Float weight;

    public Long getActiveTime() {
        return activeTime;
    }

    public Long getActiveTimeThreshold() {
        return activeTimeThreshold;
    }

    public Integer getAge() {
        return age;
    }

    public Integer getBmr() {
        return bmr;
    }

    public Integer getCalendarDay() {
        return calendarDay;
    }

    public Integer getCalendarMonth() {
        return calendarMonth;
    }

    public Integer getCalendarYear() {
        return calendarYear;
    }

    public Integer getCalories() {
        return calories;
    }

    public Integer getCaloriesGoalThreshold() {
        return caloriesGoalThreshold;
    }

    public List<DailyValueCalculationState> getDailyValueCalculationState() {
        return dailyValueCalculationState;
    }

    public Integer getDistance() {
        return distance;
    }

    public Integer getDistanceGoalThreshold() {
        return distanceGoalThreshold;
    }

    public Long getFrozenAt() {
        return frozenAt;
    }

    public String getGender() {
        return gender;
    }

    public Integer getHeight() {
        return height;
    }

    public Float getLatitude() {
        return latitude;
    }

    public Integer getLiquidDrunken() {
        return liquidDrunken;
    }

    public Float getLongitude() {
        return longitude;
    }

    public Long getSleepTime() {
        return sleepTime;
    }

    public Long getSleepTimeThreshold() {
        return sleepTimeThreshold;
    }

    public Integer getStepLength() {
        return stepLength;
    }

    public Integer getSteps() {
        return steps;
    }

    public Integer getStepsGoalThreshold() {
        return stepsGoalThreshold;
    }

    public Float getWeight() {
        return weight;
    }

    /**
     * This getter has no get or is prefix. Its annotation turns off JSON conversion in both
     * directions for this flag, so the value exists only in this object and is never sent or
     * received.
     */
    public boolean recalculate() {
        return recalculate;
    }

    public void setActiveTime(Long activeTime) {
        this.activeTime = activeTime;
    }

    public void setActiveTimeThreshold(Long activeTimeThreshold) {
        this.activeTimeThreshold = activeTimeThreshold;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public void setBmr(Integer bmr) {
        this.bmr = bmr;
    }

    public void setCalendarDay(Integer calendarDay) {
        this.calendarDay = calendarDay;
    }

    public void setCalendarMonth(Integer calendarMonth) {
        this.calendarMonth = calendarMonth;
    }

    public void setCalendarYear(Integer calendarYear) {
        this.calendarYear = calendarYear;
    }

    public void setCalories(Integer calories) {
        this.calories = calories;
    }

    public void setCaloriesGoalThreshold(Integer caloriesGoalThreshold) {
        this.caloriesGoalThreshold = caloriesGoalThreshold;
    }

    public void setDailyValueCalculationState(List<DailyValueCalculationState> dailyValueCalculationState) {
        this.dailyValueCalculationState = dailyValueCalculationState;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setDistanceGoalThreshold(Integer distanceGoalThreshold) {
        this.distanceGoalThreshold = distanceGoalThreshold;
    }

    public void setFrozenAt(Long frozenAt) {
        this.frozenAt = frozenAt;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    public void setLiquidDrunken(Integer liquidDrunken) {
        this.liquidDrunken = liquidDrunken;
    }

    public void setLongitude(Float longitude) {
        this.longitude = longitude;
    }

    /**
     * The parameter is primitive, so unlike the other setters this one cannot clear the value to
     * null. Pass false to reset it.
     */
    public void setRecalculate(boolean recalculate) {
        this.recalculate = recalculate;
    }

    public void setSleepTime(Long sleepTime) {
        this.sleepTime = sleepTime;
    }

    public void setSleepTimeThreshold(Long sleepTimeThreshold) {
        this.sleepTimeThreshold = sleepTimeThreshold;
    }

    public void setStepLength(Integer stepLength) {
        this.stepLength = stepLength;
    }

    public void setSteps(Integer steps) {
        this.steps = steps;
    }

    public void setStepsGoalThreshold(Integer stepsGoalThreshold) {
        this.stepsGoalThreshold = stepsGoalThreshold;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    /**
     * Lists the fields in a different order from their declaration and leaves out recalculate. It
     * does not call the superclass, so attributes inherited from SessionAttributes do not appear
     * in the result.
     */
    @Override
    public String toString() {
        return "DailySessionAttributes [calendarDay=" + calendarDay + ", calendarMonth=" + calendarMonth
                + ", calendarYear=" + calendarYear + ", frozenAt=" + frozenAt + ", gender=" + gender + ", age=" + age
                + ", height=" + height + ", weight=" + weight + ", bmr=" + bmr + ", latitude=" + latitude
                + ", longitude=" + longitude + ", stepLength=" + stepLength + ", steps=" + steps + ", calories="
                + calories + ", distance=" + distance + ", activeTime=" + activeTime + ", sleepTime=" + sleepTime
                + ", liquidDrunken=" + liquidDrunken + ", stepsGoalThreshold=" + stepsGoalThreshold
                + ", caloriesGoalThreshold=" + caloriesGoalThreshold + ", distanceGoalThreshold="
                + distanceGoalThreshold + ", activeTimeThreshold=" + activeTimeThreshold + ", sleepTimeThreshold="
                + sleepTimeThreshold + ", dailyValueCalculationState=" + dailyValueCalculationState + "]";
    }
}
