/*
 * Gathers the upload of a finished session in a mutable bean. It holds the timing, distance,
 * duration, pause, calories and max speed, a GPS trace string, heart-rate and step-rate summaries,
 * gamification and extended data, an additional-info block and an optional oldSessionId. Fields
 * are nullable wrappers or objects, left null until set through their paired setters. toString
 * summarises the request, replacing the GPS trace with its length from getGpsTraceStringLength and
 * passing nested parts to their own toString.
 */
package at.dradatro.server.comm.resources.data.sportsession;

import at.dradatro.server.comm.resources.data.gamification.GamificationData;
import at.dradatro.server.comm.resources.data.sportsession.part.AvgMaxTraceData;
import at.dradatro.server.comm.resources.data.sportsession.part.StepTraceData;

public class RunSessionUploadRequest {

	private AdditionalInfoRequest additionalInfoData;
	private Integer calories;
	private Integer distance;
	private Integer duration;
	private Long endTime;
	private ExtendedSportSessionData extendedData;
	private GamificationData gamification;
	private String gpsTrace;
	/**
	 * heartRateData and stepRateData use the part types AvgMaxTraceData and StepTraceData, not
	 * this package's HeartRateUploadRequest and StepRateUploadRequest classes.
	 */
	private AvgMaxTraceData heartRateData;
	private Float maxSpeed;
	/**
	 * Like the other numeric fields, this is a wrapper, so a value that was not sent arrives as
	 * null rather than 0.
	 */
	private Long oldSessionId;
	private Integer pause;
	private Integer sportTypeId;
	private Long startTime;
	private StepTraceData stepRateData;

	public AdditionalInfoRequest getAdditionalInfoData() {
		return this.additionalInfoData;
	}

	public Integer getCalories() {
		return this.calories;
	}

	public Integer getDistance() {
		return this.distance;
	}

	public Integer getDuration() {
		return this.duration;
	}

	public Long getEndTime() {
		return this.endTime;
	}

	public ExtendedSportSessionData getExtendedData() {
		return this.extendedData;
	}

	public GamificationData getGamification() {
		return this.gamification;
	}

	public String getGpsTrace() {
		return this.gpsTrace;
	}

	/**
	 * Returns 0 for a null trace and otherwise its char count, so callers can size the trace
	 * without a null check. An empty trace and a missing trace both give 0.
	 */
	public int getGpsTraceStringLength() {
		return this.gpsTrace == null ? 0 : this.gpsTrace.length();
	}

	public AvgMaxTraceData getHeartRateData() {
		return this.heartRateData;
	}

	public Float getMaxSpeed() {
		return this.maxSpeed;
	}

	public Long getOldSessionId() {
		return this.oldSessionId;
	}

	public Integer getPause() {
		return this.pause;
	}

	public Integer getSportTypeId() {
		return this.sportTypeId;
	}

	public Long getStartTime() {
		return this.startTime;
	}

	public StepTraceData getStepRateData() {
		return this.stepRateData;
	}

	public void setAdditionalInfoData(AdditionalInfoRequest additionalInfoData) {
		this.additionalInfoData = additionalInfoData;
	}

	public void setCalories(Integer calories) {
		this.calories = calories;
	}

	public void setDistance(Integer distance) {
		this.distance = distance;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public void setExtendedData(ExtendedSportSessionData extendedData) {
		this.extendedData = extendedData;
	}

	public void setGamification(GamificationData gamification) {
		this.gamification = gamification;
	}

	public void setGpsTrace(String gpsTrace) {
		this.gpsTrace = gpsTrace;
	}

	public void setHeartRateData(AvgMaxTraceData heartRateData) {
		this.heartRateData = heartRateData;
	}

	public void setMaxSpeed(Float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	public void setOldSessionId(Long oldSessionId) {
		this.oldSessionId = oldSessionId;
	}

	public void setPause(Integer pause) {
		this.pause = pause;
	}

	public void setSportTypeId(Integer sportTypeId) {
		this.sportTypeId = sportTypeId;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public void setStepRateData(StepTraceData stepRateData) {
		this.stepRateData = stepRateData;
	}

	@Override
	public String toString() {
		// Prints the GPS trace only as gpsTraceLength, for example 12000 for a 12000-character
		// trace. heartRateData, stepRateData and additionalInfoData go through their own toString
		// or show null. The closing "]]" ends both the bracket opened before heartRateData and the
		// outer one. extendedData and gamification do not appear in the string.
		return "RunSessionUploadRequest [startTime=" + this.startTime + ", endTime=" + this.endTime + ", distance="
				+ this.distance + ", duration=" + this.duration + ", sportTypeId=" + this.sportTypeId
				+ ", oldSessionId=" + this.oldSessionId + ", maxSpeed=" + this.maxSpeed + ", pause=" + this.pause
				+ ", gpsTraceLength=" + getGpsTraceStringLength() + ", calories=" + this.calories
				+ ", [heartRateData=" + (this.heartRateData != null ? this.heartRateData.toString() : "null")
				+ ", stepRateData=" + (this.stepRateData != null ? this.stepRateData.toString() : "null")
				+ ", additionalInfoData="
				+ (this.additionalInfoData != null ? this.additionalInfoData.toString() : "null")
				+ "]]";
	}
}
