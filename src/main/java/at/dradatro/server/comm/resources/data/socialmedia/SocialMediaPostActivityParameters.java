/*
 * Collects every value a social media post about an activity may draw on. These range from session
 * and route ids and training-plan progress to measured totals, heart-rate data, a statement,
 * scoring counts, a custom workout, a tip and schedule ids. Every field is a String or a boxed
 * number or Boolean, so a new instance starts all null. Callers fill it through setters, or clone
 * one with the copy constructor and change the clone. No method checks ranges or relations between
 * fields, and toString prints all fifty fields.
 */
package at.dradatro.server.comm.resources.data.socialmedia;

public class SocialMediaPostActivityParameters {

    /**
     * A Long, while the other ids here are Integer or String, so it can hold values beyond the int
     * range.
     */
    private Long sportSessionId;
    private String routeId;
    private String message;
    /**
     * trainingDay and trainingDaysTotal are independent. Nothing keeps the day within the total.
     */
    private Integer trainingDay;
    private Integer trainingDaysTotal;
    private Integer level;
    private Integer sportTypeId;
    private Integer goal;
    private Integer record;
    private Integer repetitions;
    /**
     * Stored as given and not computed from repetitions or repetitionsPerDay. Callers keep the
     * three consistent themselves.
     */
    private Integer repetitionsToGo;
    private Integer repetitionsPerDay;
    private Integer duration;
    /**
     * month and year are separate Integers with no range check, so a month such as 0 or 13 is kept
     * as given.
     */
    private Integer month;
    private Integer year;
    private String badgeName;
    private String resourceId;
    private String resourceType;
    /**
     * A plain string. Nothing here joins it with resourceId or checks its form.
     */
    private String pictureBaseUrl;

    /**
     * Starts the measured values. metric is a boxed flag, null when the unit system was not given,
     * and changing it converts none of the values below.
     */
    private Boolean metric;
    /**
     * Start and end are Longs with no check that end follows start. pause and duration are
     * separate Integers, not computed from these two.
     */
    private Long startTime;
    private Long endTime;
    private Integer pause;
    /**
     * The only Float field. Nothing checks it, so it may hold NaN or infinity.
     */
    private Float maxSpeed;
    private Integer distance;
    private Integer calories;
    private Integer elevationGain;
    private Integer elevationLoss;
    private Integer totalSteps;
    private Integer heartRate;
    private Integer measurementType;
    private Integer averageRestingHeartRate;
    private Integer numberOfMeasurements;
    /**
     * distanceText sits beside the numeric distance and is not derived from it. The two can
     * disagree if only one is set.
     */
    private String routeName;
    private String distanceText;

    /**
     * The statement text and its URL are set independently of each other.
     */
    private String statement;
    private String statementUrl;

    /**
     * Scoring counts. total is not computed from the others: with correct 3 and incorrect 1 set,
     * total stays null until it is set itself.
     */
    private Integer points;
    private Integer correct;
    private Integer incorrect;
    private Integer total;

    /**
     * exercises is a single string, not a list. Any structure inside it is left to the caller.
     */
    private String customWorkoutName;
    private Integer day;
    private String exercises;

    /**
     * A tip's number with its headline and detail text, each set on its own.
     */
    private Integer tipNumber;
    private String tipHeadline;
    private String tipDetails;

    /**
     * Ids of a scheduled training activity and its plan. toString prints them plan first, the
     * reverse of this order.
     */
    private Integer scheduledTrainingActivityId;
    private Integer scheduledTrainingPlanId;

    /**
     * Last field. A field added to the class must also be added to the copy constructor and to
     * toString.
     */
    private Integer subjectiveFeelingId;

    /**
     * Leaves every field null, since none has an initializer.
     */
    public SocialMediaPostActivityParameters() {
    }

    /**
     * Copies all fifty fields from other through its getters. Every field type is immutable
     * (String or a boxed number or Boolean), so later setter calls on either object never affect
     * the other. A null other throws NullPointerException on the first getter call, before any
     * field here is set. A field left out of this list would stay null in every copy.
     */
    public SocialMediaPostActivityParameters(final SocialMediaPostActivityParameters other) {
        this.sportSessionId = other.getSportSessionId();
        this.routeId = other.getRouteId();
        this.message = other.getMessage();
        this.trainingDay = other.getTrainingDay();
        this.trainingDaysTotal = other.getTrainingDaysTotal();
        this.level = other.getLevel();
        this.sportTypeId = other.getSportTypeId();
        this.goal = other.getGoal();
        this.record = other.getRecord();
        this.repetitions = other.getRepetitions();
        this.repetitionsToGo = other.getRepetitionsToGo();
        this.repetitionsPerDay = other.getRepetitionsPerDay();
        this.duration = other.getDuration();
        this.month = other.getMonth();
        this.year = other.getYear();
        this.badgeName = other.getBadgeName();
        this.resourceId = other.getResourceId();
        this.resourceType = other.getResourceType();
        this.pictureBaseUrl = other.getPictureBaseUrl();
        // This second block copies the measured values, in the order they are declared.
        this.metric = other.getMetric();
        this.startTime = other.getStartTime();
        this.endTime = other.getEndTime();
        this.pause = other.getPause();
        this.maxSpeed = other.getMaxSpeed();
        this.distance = other.getDistance();
        this.calories = other.getCalories();
        this.elevationGain = other.getElevationGain();
        this.elevationLoss = other.getElevationLoss();
        this.totalSteps = other.getTotalSteps();
        this.heartRate = other.getHeartRate();
        this.measurementType = other.getMeasurementType();
        this.averageRestingHeartRate = other.getAverageRestingHeartRate();
        this.numberOfMeasurements = other.getNumberOfMeasurements();
        this.routeName = other.getRouteName();
        this.distanceText = other.getDistanceText();
        this.statement = other.getStatement();
        this.statementUrl = other.getStatementUrl();
        this.points = other.getPoints();
        this.correct = other.getCorrect();
        this.incorrect = other.getIncorrect();
        this.total = other.getTotal();
        this.customWorkoutName = other.getCustomWorkoutName();
        this.day = other.getDay();
        this.exercises = other.getExercises();
        this.tipNumber = other.getTipNumber();
        this.tipHeadline = other.getTipHeadline();
        this.tipDetails = other.getTipDetails();
        this.scheduledTrainingActivityId = other.getScheduledTrainingActivityId();
        this.scheduledTrainingPlanId = other.getScheduledTrainingPlanId();
        // Last copy. It must stay in step with the field list and with toString.
        this.subjectiveFeelingId = other.getSubjectiveFeelingId();
    }

    /**
     * Getters return the stored reference, or null when the field is unset. A caller that unboxes
     * a null into int, long or float gets a NullPointerException.
     */
    public Integer getAverageRestingHeartRate() {
        return this.averageRestingHeartRate;
    }

    public String getBadgeName() {
        return this.badgeName;
    }

    public Integer getCalories() {
        return this.calories;
    }

    public Integer getCorrect() {
        return this.correct;
    }

    public String getCustomWorkoutName() {
        return this.customWorkoutName;
    }

    public Integer getDay() {
        return this.day;
    }

    public Integer getDistance() {
        return this.distance;
    }

    public String getDistanceText() {
        return this.distanceText;
    }

    public Integer getDuration() {
        return this.duration;
    }

    public Integer getElevationGain() {
        return this.elevationGain;
    }

    public Integer getElevationLoss() {
        return this.elevationLoss;
    }

    public Long getEndTime() {
        return this.endTime;
    }

    public String getExercises() {
        return this.exercises;
    }

    public Integer getGoal() {
        return this.goal;
    }

    public Integer getHeartRate() {
        return this.heartRate;
    }

    public Integer getIncorrect() {
        return this.incorrect;
    }

    public Integer getLevel() {
        return this.level;
    }

    /**
     * Returns a Float object. Comparing two results with == compares references, so use equals or
     * floatValue.
     */
    public Float getMaxSpeed() {
        return this.maxSpeed;
    }

    public Integer getMeasurementType() {
        return this.measurementType;
    }

    public String getMessage() {
        return this.message;
    }

    /**
     * Null means the unit system was not given, which differs from false.
     */
    public Boolean getMetric() {
        return this.metric;
    }

    public Integer getMonth() {
        return this.month;
    }

    public Integer getNumberOfMeasurements() {
        return this.numberOfMeasurements;
    }

    public Integer getPause() {
        return this.pause;
    }

    public String getPictureBaseUrl() {
        return this.pictureBaseUrl;
    }

    public Integer getPoints() {
        return this.points;
    }

    public Integer getRecord() {
        return this.record;
    }

    public Integer getRepetitions() {
        return this.repetitions;
    }

    public Integer getRepetitionsPerDay() {
        return this.repetitionsPerDay;
    }

    public Integer getRepetitionsToGo() {
        return this.repetitionsToGo;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    public String getResourceType() {
        return this.resourceType;
    }

    public String getRouteId() {
        return this.routeId;
    }

    public String getRouteName() {
        return this.routeName;
    }

    public Integer getScheduledTrainingActivityId() {
        return this.scheduledTrainingActivityId;
    }

    public Integer getScheduledTrainingPlanId() {
        return this.scheduledTrainingPlanId;
    }

    /**
     * Returns Long, unlike the Integer ids such as getSportTypeId. Mixing the two with equals
     * returns false even for equal numbers.
     */
    public Long getSportSessionId() {
        return this.sportSessionId;
    }

    public Integer getSportTypeId() {
        return this.sportTypeId;
    }

    public Long getStartTime() {
        return this.startTime;
    }

    public String getStatement() {
        return this.statement;
    }

    public String getStatementUrl() {
        return this.statementUrl;
    }

    public Integer getSubjectiveFeelingId() {
        return this.subjectiveFeelingId;
    }

    public String getTipDetails() {
        return this.tipDetails;
    }

    public String getTipHeadline() {
        return this.tipHeadline;
    }

    public Integer getTipNumber() {
        return this.tipNumber;
    }

    public Integer getTotal() {
        return this.total;
    }

    public Integer getTotalSteps() {
        return this.totalSteps;
    }

    public Integer getTrainingDay() {
        return this.trainingDay;
    }

    public Integer getTrainingDaysTotal() {
        return this.trainingDaysTotal;
    }

    public Integer getYear() {
        return this.year;
    }

    /**
     * Setters assign the given value with no null or range check. Passing null clears the field.
     */
    public void setAverageRestingHeartRate(final Integer averageRestingHeartRate) {
        this.averageRestingHeartRate = averageRestingHeartRate;
    }

    public void setBadgeName(final String badgeName) {
        this.badgeName = badgeName;
    }

    public void setCalories(final Integer calories) {
        this.calories = calories;
    }

    public void setCorrect(final Integer correct) {
        this.correct = correct;
    }

    public void setCustomWorkoutName(final String customWorkoutName) {
        this.customWorkoutName = customWorkoutName;
    }

    public void setDay(final Integer day) {
        this.day = day;
    }

    public void setDistance(final Integer distance) {
        this.distance = distance;
    }

    public void setDistanceText(final String distanceText) {
        this.distanceText = distanceText;
    }

    public void setDuration(final Integer duration) {
        this.duration = duration;
    }

    public void setElevationGain(final Integer elevationGain) {
        this.elevationGain = elevationGain;
    }

    public void setElevationLoss(final Integer elevationLoss) {
        this.elevationLoss = elevationLoss;
    }

    /**
     * Not checked against startTime, so an end before the start is stored as given.
     */
    public void setEndTime(final Long endTime) {
        this.endTime = endTime;
    }

    public void setExercises(final String exercises) {
        this.exercises = exercises;
    }

    public void setGoal(final Integer goal) {
        this.goal = goal;
    }

    public void setHeartRate(final Integer heartRate) {
        this.heartRate = heartRate;
    }

    public void setIncorrect(final Integer incorrect) {
        this.incorrect = incorrect;
    }

    public void setLevel(final Integer level) {
        this.level = level;
    }

    public void setMaxSpeed(final Float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    public void setMeasurementType(final Integer measurementType) {
        this.measurementType = measurementType;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setMetric(final Boolean metric) {
        this.metric = metric;
    }

    /**
     * Accepts any Integer, including values outside 1 to 12.
     */
    public void setMonth(final Integer month) {
        this.month = month;
    }

    public void setNumberOfMeasurements(final Integer numberOfMeasurements) {
        this.numberOfMeasurements = numberOfMeasurements;
    }

    public void setPause(final Integer pause) {
        this.pause = pause;
    }

    public void setPictureBaseUrl(final String pictureBaseUrl) {
        this.pictureBaseUrl = pictureBaseUrl;
    }

    public void setPoints(final Integer points) {
        this.points = points;
    }

    public void setRecord(final Integer record) {
        this.record = record;
    }

    public void setRepetitions(final Integer repetitions) {
        this.repetitions = repetitions;
    }

    public void setRepetitionsPerDay(final Integer repetitionsPerDay) {
        this.repetitionsPerDay = repetitionsPerDay;
    }

    public void setRepetitionsToGo(final Integer repetitionsToGo) {
        this.repetitionsToGo = repetitionsToGo;
    }

    public void setResourceId(final String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(final String resourceType) {
        this.resourceType = resourceType;
    }

    public void setRouteId(final String routeId) {
        this.routeId = routeId;
    }

    public void setRouteName(final String routeName) {
        this.routeName = routeName;
    }

    public void setScheduledTrainingActivityId(final Integer scheduledTrainingActivityId) {
        this.scheduledTrainingActivityId = scheduledTrainingActivityId;
    }

    public void setScheduledTrainingPlanId(final Integer scheduledTrainingPlanId) {
        this.scheduledTrainingPlanId = scheduledTrainingPlanId;
    }

    /**
     * Takes a Long. A primitive int argument widens automatically, but an Integer object does not
     * convert and will not compile here.
     */
    public void setSportSessionId(final Long sportSessionId) {
        this.sportSessionId = sportSessionId;
    }

    public void setSportTypeId(final Integer sportTypeId) {
        this.sportTypeId = sportTypeId;
    }

    public void setStartTime(final Long startTime) {
        this.startTime = startTime;
    }

    public void setStatement(final String statement) {
        this.statement = statement;
    }

    public void setStatementUrl(final String statementUrl) {
        this.statementUrl = statementUrl;
    }

    public void setSubjectiveFeelingId(final Integer subjectiveFeelingId) {
        this.subjectiveFeelingId = subjectiveFeelingId;
    }

    public void setTipDetails(final String tipDetails) {
        this.tipDetails = tipDetails;
    }

    public void setTipHeadline(final String tipHeadline) {
        this.tipHeadline = tipHeadline;
    }

    public void setTipNumber(final Integer tipNumber) {
        this.tipNumber = tipNumber;
    }

    public void setTotal(final Integer total) {
        this.total = total;
    }

    public void setTotalSteps(final Integer totalSteps) {
        this.totalSteps = totalSteps;
    }

    /**
     * Not compared with trainingDaysTotal, so a day past the total is kept.
     */
    public void setTrainingDay(final Integer trainingDay) {
        this.trainingDay = trainingDay;
    }

    public void setTrainingDaysTotal(final Integer trainingDaysTotal) {
        this.trainingDaysTotal = trainingDaysTotal;
    }

    /**
     * Last setter. year is not checked against month or against any range.
     */
    public void setYear(final Integer year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // Builds one line with all fifty fields in declaration order, except the two scheduled
        // ids, which appear plan first. Null fields print as null. Free-text fields such as
        // message, exercises and tipDetails are printed in full, so the line can grow long.
        return "SocialMediaPostActivityParameters [sportSessionId=" + this.sportSessionId + ", routeId=" + this.routeId + ", message=" + this.message
                + ", trainingDay=" + this.trainingDay + ", trainingDaysTotal=" + this.trainingDaysTotal + ", level=" + this.level + ", sportTypeId="
                + this.sportTypeId + ", goal=" + this.goal + ", record=" + this.record + ", repetitions=" + this.repetitions + ", repetitionsToGo="
                + this.repetitionsToGo + ", repetitionsPerDay=" + this.repetitionsPerDay + ", duration=" + this.duration + ", month=" + this.month + ", year="
                + this.year + ", badgeName=" + this.badgeName + ", resourceId=" + this.resourceId + ", resourceType=" + this.resourceType
                + ", pictureBaseUrl=" + this.pictureBaseUrl + ", metric=" + this.metric + ", startTime=" + this.startTime + ", endTime=" + this.endTime
                + ", pause=" + this.pause + ", maxSpeed=" + this.maxSpeed + ", distance=" + this.distance + ", calories=" + this.calories + ", elevationGain="
                + this.elevationGain + ", elevationLoss=" + this.elevationLoss + ", totalSteps=" + this.totalSteps + ", heartRate=" + this.heartRate
                + ", measurementType=" + this.measurementType + ", averageRestingHeartRate=" + this.averageRestingHeartRate + ", numberOfMeasurements="
                + this.numberOfMeasurements + ", routeName=" + this.routeName + ", distanceText=" + this.distanceText + ", statement=" + this.statement
                + ", statementUrl=" + this.statementUrl + ", points=" + this.points + ", correct=" + this.correct + ", incorrect=" + this.incorrect
                + ", total=" + this.total + ", customWorkoutName=" + this.customWorkoutName + ", day=" + this.day + ", exercises=" + this.exercises
                + ", tipNumber=" + this.tipNumber + ", tipHeadline=" + this.tipHeadline + ", tipDetails=" + this.tipDetails + ", scheduledTrainingPlanId="
                + this.scheduledTrainingPlanId + ", scheduledTrainingActivityId=" + this.scheduledTrainingActivityId + ", subjectiveFeelingId="
                + this.subjectiveFeelingId + "]";
    }

}
