/*
 * Mutable bean carrying the attributes of one run session, built on top of SessionAttributes. It
 * aggregates two nested beans, TrainingPlanState and WorkoutData, and WorkoutData in turn holds
 * the Exercise list, so one instance is the root of a small object tree. Every field is a boxed
 * type, so null marks an absent value; each getter returns its field and each setter assigns its
 * argument directly, with no validation, derivation or update of other fields. Callers therefore
 * own all consistency between related fields.
 */
package com.dradatro.android.network.sample.legacy.data.runsession;

import com.dradatro.android.network.sample.legacy.data.base.SessionAttributes;

public class RunSessionAttributes extends SessionAttributes
{
    /**
     * The three altitude flags are set separately; setting altitudeRefined changes neither
     * requestedRefineAltitude nor altitudeShowOriginal, so callers keep them in step.
     */
    private Boolean altitudeRefined;
    private Boolean altitudeShowOriginal;
    private Boolean altitudeTraceAvailable;
    /**
     * averageSpeed and maxSpeed are Float while cadence and step rates are Integer; no check keeps
     * an average at or below its maximum, so an average of 12.5 with a maximum of 10.0 is stored
     * unchanged.
     */
    private Float averageSpeed;
    private Integer avgCadence;
    private Integer avgStepFrequency;
    /**
     * The trace-available flags are independent of encodedTrace; a flag can read true while
     * encodedTrace is null, and the reverse.
     */
    private Boolean cadenceTraceAvailable;
    private Integer calories;
    /**
     * cheeringEnabled, liveTrackingEnabled and liveTrackingActive are separate Booleans, and
     * nothing here makes active depend on enabled.
     */
    private Boolean cheeringEnabled;
    private Boolean completed;
    /**
     * Held by reference; the getter hands out this same TrainingPlanState, so edits made through
     * it show up here.
     */
    private TrainingPlanState currentTrainingPlanState;
    /**
     * distance, duration, durationPerKm and pauseDuration are not derived from each other;
     * changing distance leaves durationPerKm as it was.
     */
    private Integer distance;
    private Integer duration;
    private Integer durationPerKm;
    private Boolean edited;
    /**
     * Kept as an opaque String; this class neither encodes nor decodes it.
     */
    private String encodedTrace;
    private Boolean gpsTraceAvailable;
    private Boolean heartRateAvailable;
    private Boolean indoor;
    /**
     * Coordinates use Float, about seven significant decimal digits, and accept any value,
     * including latitudes outside plus or minus 90.
     */
    private Float latitude;
    /**
     * A Long, unlike most numeric fields here, so ids above Integer.MAX_VALUE (2,147,483,647) fit.
     */
    private Long legacyId;
    private Boolean liveTrackingActive;
    private Boolean liveTrackingEnabled;
    private String locationContext;
    private Float longitude;
    /**
     * manual and edited are independent flags; setting edited does not copy the current values
     * into the original fields.
     */
    private Boolean manual;
    private Integer maxCadence;
    private Float maxSpeed;
    private Integer maxStepFrequency;
    private String notes;
    /**
     * The original fields form a second copy of calories, distance, duration, pause duration,
     * sport type and start and end times; setters on either set never touch the other, so both
     * must be written explicitly.
     */
    private Integer originalCalories;
    private Integer originalDistance;
    private Integer originalDuration;
    /**
     * Start and end times are Long; nothing checks that end follows start or that their difference
     * matches originalDuration.
     */
    private Long originalEndTime;
    private Integer originalPauseDuration;
    private Integer originalSportTypeId;
    private Long originalStartTime;
    private Integer pauseDuration;
    /**
     * Stored as a raw Integer code with no decoding in this class.
     */
    private Integer plausibilityCode;
    /**
     * pulseAvg and pulseMax carry no ordering check, and heartRateAvailable is a separate flag
     * that does not gate them.
     */
    private Integer pulseAvg;
    private Integer pulseMax;
    private Boolean requestedRefineAltitude;
    private Integer serverCreatedStatus;
    private Boolean speedTraceAvailable;
    /**
     * sportDeviceId, sportTypeId, surfaceId and weatherConditionId are plain Integer ids with no
     * lookup or range check here.
     */
    private Integer sportDeviceId;
    private Integer sportTypeId;
    private Boolean stepTraceAvailable;
    /**
     * steps and totalSteps are distinct fields with separate setters; neither is computed from the
     * other.
     */
    private Integer steps;
    /**
     * Kept as a raw Integer; nothing here converts it to FeelingType, and passing it to
     * FeelingType.from(int) while it is null throws NullPointerException on unboxing.
     */
    private Integer subjectiveFeelingId;
    /**
     * A free String, unlike the Integer feeling id, so no enum here limits its values.
     */
    private String subjectiveIntensity;
    private Integer surfaceId;
    /**
     * A Float with no unit or range defined in this class.
     */
    private Float temperature;
    private Integer timeType;
    /**
     * totalCrankRevolutions and wheelCircumference are stored raw; multiplying them in int
     * arithmetic can overflow, for example 100000 times 30000 is 3,000,000,000, above
     * 2,147,483,647, so widen to long first.
     */
    private Integer totalCrankRevolutions;
    private Integer totalSteps;
    private Integer weatherConditionId;
    private Integer wheelCircumference;
    /**
     * Held by reference like currentTrainingPlanState, and null until setWorkoutData runs.
     */
    private WorkoutData workoutData;

    /**
     * The no-argument constructor leaves every field here null, so a fresh instance reports no
     * values until its setters run.
     */
    public RunSessionAttributes()
    {

    }

    public Boolean getAltitudeRefined()
    {
        return altitudeRefined;
    }

    public Boolean getAltitudeShowOriginal()
    {
        return altitudeShowOriginal;
    }

    public Boolean getAltitudeTraceAvailable()
    {
        return altitudeTraceAvailable;
    }

    public Float getAverageSpeed()
    {
        return averageSpeed;
    }

    public Integer getAvgCadence()
    {
        return avgCadence;
    }

    public Integer getAvgStepFrequency()
    {
        return avgStepFrequency;
    }

    public Boolean getCadenceTraceAvailable()
    {
        return cadenceTraceAvailable;
    }

    public Integer getCalories()
    {
        return calories;
    }

    public Boolean getCheeringEnabled()
    {
        return cheeringEnabled;
    }

    /**
     * Returns the Boolean as stored; unboxing it in a condition while unset throws
     * NullPointerException, so Boolean.TRUE.equals treats null as false.
     */
    public Boolean getCompleted()
    {
        return completed;
    }

    public TrainingPlanState getCurrentTrainingPlanState()
    {
        return currentTrainingPlanState;
    }

    public Integer getDistance()
    {
        return distance;
    }

    /**
     * Returns the stored value only; it is not recomputed from start and end times or reduced by
     * pauseDuration.
     */
    public Integer getDuration()
    {
        return duration;
    }

    /**
     * Not derived from duration and distance; if those change, this keeps its old value until
     * setDurationPerKm runs.
     */
    public Integer getDurationPerKm()
    {
        return durationPerKm;
    }

    public Boolean getEdited()
    {
        return edited;
    }

    public String getEncodedTrace()
    {
        return encodedTrace;
    }

    public Boolean getGpsTraceAvailable()
    {
        return gpsTraceAvailable;
    }

    public Boolean getHeartRateAvailable()
    {
        return heartRateAvailable;
    }

    public Boolean getIndoor()
    {
        return indoor;
    }

    public Float getLatitude()
    {
        return latitude;
    }

    public Long getLegacyId()
    {
        return legacyId;
    }

    public Boolean getLiveTrackingActive()
    {
        return liveTrackingActive;
    }

    public Boolean getLiveTrackingEnabled()
    {
        return liveTrackingEnabled;
    }

    public String getLocationContext()
    {
        return locationContext;
    }

    public Float getLongitude()
    {
        return longitude;
    }

    public Boolean getManual()
    {
        return manual;
    }

    public Integer getMaxCadence()
    {
        return maxCadence;
    }

    public Float getMaxSpeed()
    {
        return maxSpeed;
    }

    public Integer getMaxStepFrequency()
    {
        return maxStepFrequency;
    }

    public String getNotes()
    {
        return notes;
    }

    public Integer getOriginalCalories()
    {
        return originalCalories;
    }

    public Integer getOriginalDistance()
    {
        return originalDistance;
    }

    public Integer getOriginalDuration()
    {
        return originalDuration;
    }

    public Long getOriginalEndTime()
    {
        return originalEndTime;
    }

    public Integer getOriginalPauseDuration()
    {
        return originalPauseDuration;
    }

    public Integer getOriginalSportTypeId()
    {
        return originalSportTypeId;
    }

    public Long getOriginalStartTime()
    {
        return originalStartTime;
    }

    public Integer getPauseDuration()
    {
        return pauseDuration;
    }

    public Integer getPlausibilityCode()
    {
        return plausibilityCode;
    }

    public Integer getPulseAvg()
    {
        return pulseAvg;
    }

    public Integer getPulseMax()
    {
        return pulseMax;
    }

    public Boolean getRequestedRefineAltitude()
    {
        return requestedRefineAltitude;
    }

    public Integer getServerCreatedStatus()
    {
        return serverCreatedStatus;
    }

    public Boolean getSpeedTraceAvailable()
    {
        return speedTraceAvailable;
    }

    public Integer getSportDeviceId()
    {
        return sportDeviceId;
    }

    public Integer getSportTypeId()
    {
        return sportTypeId;
    }

    public Boolean getStepTraceAvailable()
    {
        return stepTraceAvailable;
    }

    public Integer getSteps()
    {
        return steps;
    }

    public Integer getSubjectiveFeelingId()
    {
        return subjectiveFeelingId;
    }

    public String getSubjectiveIntensity()
    {
        return subjectiveIntensity;
    }

    public Integer getSurfaceId()
    {
        return surfaceId;
    }

    public Float getTemperature()
    {
        return temperature;
    }

    public Integer getTimeType()
    {
        return timeType;
    }

    public Integer getTotalCrankRevolutions()
    {
        return totalCrankRevolutions;
    }

    public Integer getTotalSteps()
    {
        return totalSteps;
    }

    public Integer getWeatherConditionId()
    {
        return weatherConditionId;
    }

    public Integer getWheelCircumference()
    {
        return wheelCircumference;
    }

    /**
     * Returns the shared WorkoutData, so a caller that changes its exercise list changes this
     * session's data.
     */
    public WorkoutData getWorkoutData()
    {
        return workoutData;
    }

    /**
     * Setters assign without checks; passing null clears a field back to unset.
     */
    public void setAltitudeRefined(Boolean altitudeRefined)
    {
        this.altitudeRefined = altitudeRefined;
    }

    public void setAltitudeShowOriginal(Boolean altitudeShowOriginal)
    {
        this.altitudeShowOriginal = altitudeShowOriginal;
    }

    public void setAltitudeTraceAvailable(Boolean altitudeTraceAvailable)
    {
        this.altitudeTraceAvailable = altitudeTraceAvailable;
    }

    public void setAverageSpeed(Float averageSpeed)
    {
        this.averageSpeed = averageSpeed;
    }

    public void setAvgCadence(Integer avgCadence)
    {
        this.avgCadence = avgCadence;
    }

    public void setAvgStepFrequency(Integer avgStepFrequency)
    {
        this.avgStepFrequency = avgStepFrequency;
    }

    public void setCadenceTraceAvailable(Boolean cadenceTraceAvailable)
    {
        this.cadenceTraceAvailable = cadenceTraceAvailable;
    }

    public void setCalories(Integer calories)
    {
        this.calories = calories;
    }

    public void setCheeringEnabled(Boolean cheeringEnabled)
    {
        this.cheeringEnabled = cheeringEnabled;
    }

    public void setCompleted(Boolean completed)
    {
        this.completed = completed;
    }

    /**
     * Stores the given reference, so later changes the caller makes to that TrainingPlanState are
     * seen through this object.
     */
    public void setCurrentTrainingPlanState(TrainingPlanState currentTrainingPlanState)
    {
        this.currentTrainingPlanState = currentTrainingPlanState;
    }

    /**
     * Setting distance updates neither originalDistance nor durationPerKm.
     */
    public void setDistance(Integer distance)
    {
        this.distance = distance;
    }

    public void setDuration(Integer duration)
    {
        this.duration = duration;
    }

    public void setDurationPerKm(Integer durationPerKm)
    {
        this.durationPerKm = durationPerKm;
    }

    public void setEdited(Boolean edited)
    {
        this.edited = edited;
    }

    public void setEncodedTrace(String encodedTrace)
    {
        this.encodedTrace = encodedTrace;
    }

    public void setGpsTraceAvailable(Boolean gpsTraceAvailable)
    {
        this.gpsTraceAvailable = gpsTraceAvailable;
    }

    public void setHeartRateAvailable(Boolean heartRateAvailable)
    {
        this.heartRateAvailable = heartRateAvailable;
    }

    public void setIndoor(Boolean indoor)
    {
        this.indoor = indoor;
    }

    public void setLatitude(Float latitude)
    {
        this.latitude = latitude;
    }

    public void setLegacyId(Long legacyId)
    {
        this.legacyId = legacyId;
    }

    public void setLiveTrackingActive(Boolean liveTrackingActive)
    {
        this.liveTrackingActive = liveTrackingActive;
    }

    public void setLiveTrackingEnabled(Boolean liveTrackingEnabled)
    {
        this.liveTrackingEnabled = liveTrackingEnabled;
    }

    public void setLocationContext(String locationContext)
    {
        this.locationContext = locationContext;
    }

    public void setLongitude(Float longitude)
    {
        this.longitude = longitude;
    }

    public void setManual(Boolean manual)
    {
        this.manual = manual;
    }

    public void setMaxCadence(Integer maxCadence)
    {
        this.maxCadence = maxCadence;
    }

    public void setMaxSpeed(Float maxSpeed)
    {
        this.maxSpeed = maxSpeed;
    }

    public void setMaxStepFrequency(Integer maxStepFrequency)
    {
        this.maxStepFrequency = maxStepFrequency;
    }

    public void setNotes(String notes)
    {
        this.notes = notes;
    }

    public void setOriginalCalories(Integer originalCalories)
    {
        this.originalCalories = originalCalories;
    }

    public void setOriginalDistance(Integer originalDistance)
    {
        this.originalDistance = originalDistance;
    }

    public void setOriginalDuration(Integer originalDuration)
    {
        this.originalDuration = originalDuration;
    }

    /**
     * Accepts any Long; an end earlier than originalStartTime is stored as given.
     */
    public void setOriginalEndTime(Long originalEndTime)
    {
        this.originalEndTime = originalEndTime;
    }

    public void setOriginalPauseDuration(Integer originalPauseDuration)
    {
        this.originalPauseDuration = originalPauseDuration;
    }

    public void setOriginalSportTypeId(Integer originalSportTypeId)
    {
        this.originalSportTypeId = originalSportTypeId;
    }

    public void setOriginalStartTime(Long originalStartTime)
    {
        this.originalStartTime = originalStartTime;
    }

    public void setPauseDuration(Integer pauseDuration)
    {
        this.pauseDuration = pauseDuration;
    }

    public void setPlausibilityCode(Integer plausibilityCode)
    {
        this.plausibilityCode = plausibilityCode;
    }

    public void setPulseAvg(Integer pulseAvg)
    {
        this.pulseAvg = pulseAvg;
    }

    public void setPulseMax(Integer pulseMax)
    {
        this.pulseMax = pulseMax;
    }

    public void setRequestedRefineAltitude(Boolean requestedRefineAltitude)
    {
        this.requestedRefineAltitude = requestedRefineAltitude;
    }

    public void setServerCreatedStatus(Integer serverCreatedStatus)
    {
        this.serverCreatedStatus = serverCreatedStatus;
    }

    public void setSpeedTraceAvailable(Boolean speedTraceAvailable)
    {
        this.speedTraceAvailable = speedTraceAvailable;
    }

    public void setSportDeviceId(Integer sportDeviceId)
    {
        this.sportDeviceId = sportDeviceId;
    }

    public void setSportTypeId(Integer sportTypeId)
    {
        this.sportTypeId = sportTypeId;
    }

    public void setStepTraceAvailable(Boolean stepTraceAvailable)
    {
        this.stepTraceAvailable = stepTraceAvailable;
    }

    public void setSteps(Integer steps)
    {
        this.steps = steps;
    }

    /**
     * No range check: ids outside the 1 to 5 that FeelingType.from handles are stored as they are
     * and map to null there.
     */
    public void setSubjectiveFeelingId(Integer subjectiveFeelingId)
    {
        this.subjectiveFeelingId = subjectiveFeelingId;
    }

    public void setSubjectiveIntensity(String subjectiveIntensity)
    {
        this.subjectiveIntensity = subjectiveIntensity;
    }

    public void setSurfaceId(Integer surfaceId)
    {
        this.surfaceId = surfaceId;
    }

    public void setTemperature(Float temperature)
    {
        this.temperature = temperature;
    }

    public void setTimeType(Integer timeType)
    {
        this.timeType = timeType;
    }

    public void setTotalCrankRevolutions(Integer totalCrankRevolutions)
    {
        this.totalCrankRevolutions = totalCrankRevolutions;
    }

    public void setTotalSteps(Integer totalSteps)
    {
        this.totalSteps = totalSteps;
    }

    public void setWeatherConditionId(Integer weatherConditionId)
    {
        this.weatherConditionId = weatherConditionId;
    }

    public void setWheelCircumference(Integer wheelCircumference)
    {
        this.wheelCircumference = wheelCircumference;
    }

    /**
     * Replaces the whole WorkoutData reference; the previous object is left unmodified.
     */
    public void setWorkoutData(WorkoutData workoutData)
    {
        this.workoutData = workoutData;
    }
}
