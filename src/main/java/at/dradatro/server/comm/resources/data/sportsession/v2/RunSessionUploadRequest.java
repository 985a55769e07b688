/*
 * Gathers what one session upload carries: times, distance, duration, pause, calories, speed and
 * elevation figures, and trace objects for GPS, heart rate, speed, cadence, steps, elevation and
 * gradient. It also holds training, gamification, records, route, equipment and flags. Every field
 * is a nullable reference with a plain getter and setter, and nothing is checked or copied on the
 * way in. isEmpty tells whether anything at all was set, and getGpsTraceStringLength measures the
 * GPS trace without the caller testing for nulls.
 */
package at.dradatro.server.comm.resources.data.sportsession.v2;

import at.dradatro.server.comm.resources.data.gamification.GamificationData;
import at.dradatro.server.comm.resources.data.sportsession.AdditionalInfoRequest;
import at.dradatro.server.comm.resources.data.sportsession.ExtendedSportSessionData;
import at.dradatro.server.comm.resources.data.sportsession.RecordsData;
import at.dradatro.server.comm.resources.data.sportsession.part.AvgMaxTraceData;
import at.dradatro.server.comm.resources.data.sportsession.part.AvgMaxTraceDataFloat;
import at.dradatro.server.comm.resources.data.sportsession.part.CadenceTraceData;
import at.dradatro.server.comm.resources.data.sportsession.part.GpsTraceData;
import at.dradatro.server.comm.resources.data.sportsession.part.GradientTraceData;
import at.dradatro.server.comm.resources.data.sportsession.part.TraceData;
import at.dradatro.server.comm.resources.data.sportsession.part.v2.CompleteTraining;
import at.dradatro.server.comm.resources.data.sportsession.part.v2.StepTraceData;

import java.util.Arrays;

public class RunSessionUploadRequest {

    private AdditionalInfoRequest additionalInfoData;
    private CadenceTraceData cadenceData;
    private Integer calories;
    /**
     * The only identifier here that toString does not print.
     */
    private String clientId;
    /**
     * Kept apart from startTime and endTime; isEmpty treats it like any other field, so a request
     * with only this value set is not empty.
     */
    private Long deletedAt;
    private Integer distance;
    private Integer duration;
    private TraceData elevationData;
    private Integer elevationGain;
    private Integer elevationLoss;
    private Long endTime;
    private ExtendedSportSessionData extendedData;
    private GamificationData gamification;
    private GpsTraceData gpsData;
    /**
     * The GPS-based gain and loss are stored next to elevationGain and elevationLoss; the class
     * neither compares nor merges the two pairs.
     */
    private Integer gpsElevationGain;
    private Integer gpsElevationLoss;
    private GradientTraceData gradientData;
    private AvgMaxTraceData heartRateData;
    /**
     * The Boolean flags here are boxed, so false and unset are different states, and isEmpty
     * counts false as set.
     */
    private Boolean indoor;
    private Boolean manual;
    /**
     * A Float kept apart from speedData; nothing here keeps the two in step.
     */
    private Float maxSpeed;
    private String oldSessionId;
    private Integer pause;
    private RecordsData records;
    private String routeId;
    private AvgMaxTraceDataFloat speedData;
    private Integer sportTypeId;
    private Long startTime;
    /**
     * This is the StepTraceData built on AvgMaxTraceData, not the TraceData-based class of the
     * same name in the part package.
     */
    private StepTraceData stepRateData;
    private CompleteTraining training;
    /**
     * Held as an array; the setter stores the caller's array itself, so later changes to that
     * array show up here.
     */
    private String[] userEquipmentIds;
    /**
     * Independent of the wheelCircumference inside cadenceData; setting one does not update the
     * other.
     */
    private Integer wheelCircumference;

    public AdditionalInfoRequest getAdditionalInfoData()
    {
        return additionalInfoData;
    }

    public CadenceTraceData getCadenceData()
    {
        return cadenceData;
    }

    public Integer getCalories()
    {
        return calories;
    }

    public String getClientId()
    {
        return clientId;
    }

    public Long getDeletedAt()
    {
        return deletedAt;
    }

    public Integer getDistance()
    {
        return distance;
    }

    public Integer getDuration()
    {
        return duration;
    }

    public TraceData getElevationData()
    {
        return elevationData;
    }

    public Integer getElevationGain()
    {
        return elevationGain;
    }

    public Integer getElevationLoss()
    {
        return elevationLoss;
    }

    public Long getEndTime()
    {
        return endTime;
    }

    public ExtendedSportSessionData getExtendedData() {
        return extendedData;
    }

    public GamificationData getGamification() {
        return gamification;
    }

    /**
     * Returns the stored object, not a copy, so edits to it change this request and the value
     * getGpsTraceStringLength reports.
     */
    public GpsTraceData getGpsData()
    {
        return gpsData;
    }

    public Integer getGpsElevationGain()
    {
        return gpsElevationGain;
    }

    public Integer getGpsElevationLoss()
    {
        return gpsElevationLoss;
    }

    /**
     * Returns the trace length in chars, or 0 when gpsData is null or has no trace, so callers
     * need no null checks. For example, a trace of ten characters gives 10, while a missing trace
     * gives 0, the same as a trace of length zero.
     */
    public int getGpsTraceStringLength() {
        // Both checks are needed, because gpsData may be set while its trace is still null.
        if(gpsData != null && gpsData.getTrace() != null) {
            return gpsData.getTrace().length();
        }
        return 0;

    }

    public GradientTraceData getGradientData()
    {
        return gradientData;
    }

    public AvgMaxTraceData getHeartRateData()
    {
        return heartRateData;
    }

    /**
     * Returns the boxed value; unboxing it while it is unset throws a NullPointerException.
     */
    public Boolean getIndoor() {
        return indoor;
    }

    public Boolean getManual() {
        return manual;
    }

    public Float getMaxSpeed()
    {
        return maxSpeed;
    }

    public String getOldSessionId()
    {
        return oldSessionId;
    }

    public Integer getPause()
    {
        return pause;
    }

    public RecordsData getRecords()
    {
        return records;
    }

    public String getRouteId() {
        return routeId;
    }

    public AvgMaxTraceDataFloat getSpeedData()
    {
        return this.speedData;
    }

    public Integer getSportTypeId()
    {
        return sportTypeId;
    }

    public Long getStartTime()
    {
        return startTime;
    }

    public StepTraceData getStepRateData()
    {
        return stepRateData;
    }

    public CompleteTraining getTraining()
    {
        return training;
    }

    /**
     * Returns the stored array itself, so writes into it change this request.
     */
    public String[] getUserEquipmentIds() {
        return userEquipmentIds;
    }

    public Integer getWheelCircumference()
    {
        return wheelCircumference;
    }

    /**
     * True only when each of the 32 fields is null. A request with any single value set, even 0,
     * false, an empty string or an empty array, is not empty. Nested objects count as set even if
     * all their own fields are null, since only the reference is tested. A field added to the
     * class must also be added to this chain, or a request holding only that field would report
     * empty.
     */
    public boolean isEmpty() {
        return startTime == null
                && endTime == null
                && deletedAt == null
                && clientId == null
                && distance == null
                && duration == null
                && sportTypeId == null
                && oldSessionId == null

                && maxSpeed == null
                && pause == null
                && calories == null
                && elevationGain == null
                && elevationLoss == null
                && wheelCircumference == null
                && gpsElevationGain == null
                && gpsElevationLoss == null

                && gpsData == null
                && heartRateData == null
                && speedData == null
                && cadenceData == null
                && additionalInfoData == null
                && stepRateData == null
                && training == null
                && elevationData == null
                && gradientData == null
                && routeId == null
                && gamification == null
                && manual == null
                && indoor == null
                && extendedData == null
                && records == null
                && userEquipmentIds == null;
    }

    public void setAdditionalInfoData(AdditionalInfoRequest additionalInfoData)
    {
        this.additionalInfoData = additionalInfoData;
    }

    public void setCadenceData(CadenceTraceData cadenceData)
    {
        this.cadenceData = cadenceData;
    }

    public void setCalories(Integer calories)
    {
        this.calories = calories;
    }

    public void setClientId(String clientId)
    {
        this.clientId = clientId;
    }

    public void setDeletedAt(Long deletedAt)
    {
        this.deletedAt = deletedAt;
    }

    public void setDistance(Integer distance)
    {
        this.distance = distance;
    }

    public void setDuration(Integer duration)
    {
        this.duration = duration;
    }

    public void setElevationData(TraceData elevationData)
    {
        this.elevationData = elevationData;
    }

    public void setElevationGain(Integer elevationGain)
    {
        this.elevationGain = elevationGain;
    }

    public void setElevationLoss(Integer elevationLoss)
    {
        this.elevationLoss = elevationLoss;
    }

    public void setEndTime(Long endTime)
    {
        this.endTime = endTime;
    }

    public void setExtendedData(ExtendedSportSessionData extendedData) {
        this.extendedData = extendedData;
    }

    public void setGamification(GamificationData gamification) {
        this.gamification = gamification;
    }

    /**
     * Replacing or clearing gpsData changes what getGpsTraceStringLength returns and whether
     * isEmpty holds.
     */
    public void setGpsData(GpsTraceData gpsData)
    {
        this.gpsData = gpsData;
    }

    public void setGpsElevationGain(Integer gpsElevationGain)
    {
        this.gpsElevationGain = gpsElevationGain;
    }

    public void setGpsElevationLoss(Integer gpsElevationLoss)
    {
        this.gpsElevationLoss = gpsElevationLoss;
    }

    public void setGradientData(GradientTraceData gradientData)
    {
        this.gradientData = gradientData;
    }

    public void setHeartRateData(AvgMaxTraceData heartRateData)
    {
        this.heartRateData = heartRateData;
    }

    public void setIndoor(Boolean indoor) {
        this.indoor = indoor;
    }

    public void setManual(Boolean manual) {
        this.manual = manual;
    }

    public void setMaxSpeed(Float maxSpeed)
    {
        this.maxSpeed = maxSpeed;
    }

    public void setOldSessionId(String oldSessionId)
    {
        this.oldSessionId = oldSessionId;
    }

    public void setPause(Integer pause)
    {
        this.pause = pause;
    }

    public void setRecords(RecordsData records)
    {
        this.records = records;
    }

    public void setRouteId(String routeId) {
        this.routeId = routeId;
    }

    public void setSpeedData(AvgMaxTraceDataFloat speedData)
    {
        this.speedData = speedData;
    }

    public void setSportTypeId(Integer sportTypeId)
    {
        this.sportTypeId = sportTypeId;
    }

    public void setStartTime(Long startTime)
    {
        this.startTime = startTime;
    }

    public void setStepRateData(StepTraceData stepRateData)
    {
        this.stepRateData = stepRateData;
    }

    public void setTraining(CompleteTraining training)
    {
        this.training = training;
    }

    /**
     * Passing an empty array still makes isEmpty false; only null counts as unset.
     */
    public void setUserEquipmentIds(String[] userEquipmentIds) {
        this.userEquipmentIds = userEquipmentIds;
    }

    public void setWheelCircumference(Integer wheelCircumference)
    {
        this.wheelCircumference = wheelCircumference;
    }

    /**
     * Leaves out clientId and the GPS, heart rate, speed, cadence, step, elevation and gradient
     * trace objects, so the output does not grow with the traces; all other fields are printed.
     * userEquipmentIds goes through Arrays.toString, which prints the elements, or null for a null
     * array, instead of the array's identity string.
     */
    @Override
    public String toString() {
        return "RunSessionUploadRequest [startTime=" + startTime + ", endTime=" + endTime + ", deletedAt=" + deletedAt + ", distance=" + distance + ", duration=" + duration + ", sportTypeId=" + sportTypeId + ", oldSessionId=" + oldSessionId
                + ", maxSpeed=" + maxSpeed + ", pause=" + pause + ", calories=" + calories + ", elevationGain=" + elevationGain + ", elevationLoss=" + elevationLoss + ", wheelCircumference=" + wheelCircumference + ", gpsElevationGain=" + gpsElevationGain
                + ", gpsElevationLoss=" + gpsElevationLoss + ", additionalInfoData=" + additionalInfoData + ", training=" + training + ", routeId=" + routeId + ", gamification=" + gamification + ", manual=" + manual + ", indoor=" + indoor + ", extendedData=" + extendedData + ", records=" + records + ", userEquipmentIds=" + Arrays.toString(userEquipmentIds) + "]";
    }
}
