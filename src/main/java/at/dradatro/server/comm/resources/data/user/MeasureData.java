/*
 * Carries a set of measurement values: weight and several ratios, bmi, bmr and amr, temperature,
 * impedance, heart rate, a measurement type, a feeling id, notes, a duration, a GPS location and
 * an origin type. Each value is a boxed number, a String or a GpsCoordinate with no default, so
 * any field left unset reads back as null. The getters and setters pass each value straight
 * through. The two nested classes hold int code constants, and toString prints all seventeen
 * fields.
 */
package at.dradatro.server.comm.resources.data.user;

import at.dradatro.server.pojo.local.GpsCoordinate;

public class MeasureData {

	private Float weight;
	private Float fatRatio;
	private Float bmi;
	private Float waterRatio;
	private Float muscleRatio;
	private Float boneRatio;
	private Integer bmr;
	private Integer amr;
	private Float temperature;
	private Integer impedance;
	private Integer heartRate;
	/**
	 * Stored exactly as given; nothing in this class maps it to or checks it against the nested
	 * constant classes.
	 */
	private Integer measurementType;
	private Integer feelingId;
	private String notes;
	private Integer measurementDuration;
	/**
	 * Held by reference, so setLocation keeps the caller's GpsCoordinate object itself, and any
	 * later change to that object shows through here.
	 */
	private GpsCoordinate location;
	private Integer originType;

	public Integer getAmr() {
		return amr;
	}

	public Float getBmi() {
		return bmi;
	}

	public Integer getBmr() {
		return bmr;
	}

	public Float getBoneRatio() {
		return boneRatio;
	}

	public Float getFatRatio() {
		return fatRatio;
	}

	public Integer getFeelingId() {
		return feelingId;
	}

	public Integer getHeartRate() {
		return heartRate;
	}

	public Integer getImpedance() {
		return impedance;
	}

	public GpsCoordinate getLocation() {
		return location;
	}

	public Integer getMeasurementDuration() {
		return measurementDuration;
	}

	public Integer getMeasurementType() {
		return measurementType;
	}

	public Float getMuscleRatio() {
		return muscleRatio;
	}

	public String getNotes() {
		return notes;
	}

	public Integer getOriginType() {
		return originType;
	}

	public Float getTemperature() {
		return temperature;
	}

	public Float getWaterRatio() {
		return waterRatio;
	}

	public Float getWeight() {
		return weight;
	}

	public void setAmr(Integer amr) {
		this.amr = amr;
	}

	public void setBmi(Float bmi) {
		this.bmi = bmi;
	}

	public void setBmr(Integer bmr) {
		this.bmr = bmr;
	}

	public void setBoneRatio(Float boneRatio) {
		this.boneRatio = boneRatio;
	}

	public void setFatRatio(Float fatRatio) {
		this.fatRatio = fatRatio;
	}

	public void setFeelingId(Integer feelingId) {
		this.feelingId = feelingId;
	}

	public void setHeartRate(Integer heartRate) {
		this.heartRate = heartRate;
	}

	public void setImpedance(Integer impedance) {
		this.impedance = impedance;
	}

	public void setLocation(GpsCoordinate location) {
		this.location = location;
	}

	public void setMeasurementDuration(Integer measurementDuration) {
		this.measurementDuration = measurementDuration;
	}

	public void setMeasurementType(Integer measurementType) {
		this.measurementType = measurementType;
	}

	public void setMuscleRatio(Float muscleRatio) {
		this.muscleRatio = muscleRatio;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setOriginType(Integer originType) {
		this.originType = originType;
	}

	public void setTemperature(Float temperature) {
		this.temperature = temperature;
	}

	public void setWaterRatio(Float waterRatio) {
		this.waterRatio = waterRatio;
	}

	public void setWeight(Float weight) {
		this.weight = weight;
	}
	
	@Override
	public String toString() {
		// Lists heart rate, notes and location before the body composition values, so the printed
		// order does not follow the field order; a new field appears in the output only if it is
		// added to this string by hand.
		return "MeasureData [weight=" + weight + ", fatRatio=" + fatRatio + ", heartRate=" + heartRate + ", measurementType=" + measurementType + ", feelingId=" + feelingId + ", notes=" + notes + ", temperature=" + temperature + ", measurementDuration=" + measurementDuration + ", location=" + location + ", impedance=" + impedance + ", bmi=" + bmi + ", waterRatio=" + waterRatio + ", muscleRatio=" + muscleRatio + ", boneRatio=" + boneRatio + ", bmr=" + bmr + ", amr=" + amr + ", originType=" + originType + "]";
	}

	/**
	 * These are inner classes, but their members are static final int constants, so they are read
	 * as MeasureData.BodyMeasurementType.MANUAL without any MeasureData instance. Codes 0 to 2
	 * here and 1 to 5 in HeartRateMeasurementType overlap at 1 and 2, so a bare number does not
	 * show which set it came from.
	 */
	public class BodyMeasurementType {

		public static final int MANUAL = 0;
		public static final int WITHINGS = 1;
		public static final int LIBRA = 2;
	}

	/**
	 * Numbering starts at 1, unlike BodyMeasurementType, which starts at 0.
	 */
	public class HeartRateMeasurementType {
		public static final int CUSTOM = 1;
		public static final int REST = 2;
		public static final int BEFORE_SPORT = 3;
		public static final int AFTER_SPORT = 4;
		public static final int MAX = 5;
	}
}
