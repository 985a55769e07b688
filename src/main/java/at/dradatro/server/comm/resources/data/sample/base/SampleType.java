/*
 * Catalog of the types a sample resource can have. Each constant carries the JSON type string, the
 * resource class and the attributes class for that type. parse maps a type string back to its
 * constant and falls back to UNKNOWN, so callers never get null from it. Every trace type shares
 * TraceResource and TraceAttributes and differs only by type string. getQuantizedTraceByteSize
 * gives a per-type size for the daily and quantized activity traces.
 */
package at.dradatro.server.comm.resources.data.sample.base;

import at.dradatro.server.comm.resources.data.sample.applicationsample.ApplicationAttributes;
import at.dradatro.server.comm.resources.data.sample.applicationsample.ApplicationResource;
import at.dradatro.server.comm.resources.data.sample.dailysession.DailySessionAttributes;
import at.dradatro.server.comm.resources.data.sample.dailystepsession.DailyStepSessionAttributes;
import at.dradatro.server.comm.resources.data.sample.moodsample.MoodAttributes;
import at.dradatro.server.comm.resources.data.sample.photo.PhotoAttributes;
import at.dradatro.server.comm.resources.data.sample.photo.PhotoResource;
import at.dradatro.server.comm.resources.data.sample.runsession.RunSessionAttributes;
import at.dradatro.server.comm.resources.data.sample.share.SharingPhotoAttributes;
import at.dradatro.server.comm.resources.data.sample.sleepsession.SleepSessionAttributes;
import at.dradatro.server.comm.resources.data.sample.timezonesample.TimezoneAttributes;
import at.dradatro.server.comm.resources.data.sample.trace.TraceAttributes;
import at.dradatro.server.comm.resources.data.sample.trace.TraceResource;
import at.dradatro.server.comm.resources.data.sample.trainingplan.AssessmentTestAttributes;
import at.dradatro.server.comm.resources.data.sample.trainingplan.TrainingPlanAttributes;
import at.dradatro.server.comm.resources.data.sample.trainingplan.TrainingPlanResource;
import at.dradatro.server.comm.resources.data.sample.trainingplan.TrainingPlanStatusAttributes;
import at.dradatro.server.comm.resources.data.sample.trainingplan.TrainingWeekAttributes;
import at.dradatro.server.comm.resources.data.sample.usersample.UserAttributes;
import at.dradatro.server.comm.resources.data.sample.usersample.UserResource;
import at.dradatro.server.comm.resources.data.sample.video.VideoAttributes;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum SampleType {

	/**
	 * Catch-all with no type string or classes; getResourceClass and getAttributesClass return
	 * null for it, and toString returns null.
	 */
	UNKNOWN(null, null, null),
	DAILY_SESSION("daily_session", SampleResource.class, DailySessionAttributes.class),
	DAILY_STEP_SESSION("daily_step_session", SampleResource.class, DailyStepSessionAttributes.class),
	SLEEP_SESSION("sleep_session", SampleResource.class, SleepSessionAttributes.class),
	RUN_SESSION("run_session", SampleResource.class, RunSessionAttributes.class),
	MOOD_SAMPLE("mood_sample", SampleResource.class, MoodAttributes.class),
	TIMEZONE_SAMPLE("timezone_changed_sample", SampleResource.class, TimezoneAttributes.class),
	TRAINING_PLAN_STATUS("training_plan_status", RelationshipResource.class, TrainingPlanStatusAttributes.class),
	TRAINING_WEEK("training_week", RelationshipResource.class, TrainingWeekAttributes.class),
	ASSESSMENT_TEST("assessment_test", RelationshipResource.class, AssessmentTestAttributes.class),
	SHARING_PHOTO("sharing_photo", RelationshipResource.class, SharingPhotoAttributes.class),
	PHOTO("photo", PhotoResource.class, PhotoAttributes.class),
	TRAINING_PLAN("training_plan", TrainingPlanResource.class, TrainingPlanAttributes.class),
	RESULTS_VIDEO("results_exercise_video", RelationshipResource.class, VideoAttributes.class),
	APPLICATION("application", ApplicationResource.class, ApplicationAttributes.class),
    USER("user", UserResource.class, UserAttributes.class),
	DAILY_ACTIVE_TIME_TRACE("daily_active_time_trace", TraceResource.class, TraceAttributes.class),
	DAILY_CALORIES_TRACE("daily_calories_trace", TraceResource.class, TraceAttributes.class),
	DAILY_DISTANCE_TRACE("daily_distance_trace", TraceResource.class, TraceAttributes.class),
	DAILY_STEP_TRACE("daily_step_trace", TraceResource.class, TraceAttributes.class),
	EVENT_TRACE("event_trace", TraceResource.class, TraceAttributes.class),
	QUANTIZED_ACTIVE_TIME_TRACE("quantized_active_time_trace", TraceResource.class,
			TraceAttributes.class),
	QUANTIZED_CALORIES_TRACE("quantized_calories_trace", TraceResource.class, TraceAttributes.class),
	QUANTIZED_DISTANCE_TRACE("quantized_distance_trace", TraceResource.class, TraceAttributes.class),
	QUANTIZED_STEP_TRACE("quantized_step_trace", TraceResource.class, TraceAttributes.class),
	GPS_TRACE("gps_trace", TraceResource.class, TraceAttributes.class),
	SPEED_TRACE("speed_trace", TraceResource.class, TraceAttributes.class),
	HEART_RATE_TRACE("heart_rate_trace", TraceResource.class, TraceAttributes.class),
	CADENCE_TRACE("cadence_trace", TraceResource.class, TraceAttributes.class),
	STEP_TRACE("step_trace", TraceResource.class, TraceAttributes.class),
	ELEVATION_TRACE("elevation_trace", TraceResource.class, TraceAttributes.class),;

	/**
	 * Filled after the constants are built, since an enum's constructors cannot refer to its
	 * non-constant static fields. UNKNOWN is stored under the null key, which HashMap permits.
	 */
	private static final Map<String, SampleType> lookup = new HashMap<String, SampleType>();

	static {
		for (SampleType type : EnumSet.allOf(SampleType.class)) {
			lookup.put(type.getSampleTypeString(), type);
		}
	}

	private final String	sampleType;
	/**
	 * Raw Class fields; the constructor limits them to subclasses of BaseResource and Attributes,
	 * or null.
	 */
	private final Class		resourceClass;
    private final Class     attributesClass;

	private SampleType(String sampleType, Class<? extends BaseResource> resourceClass, Class<? extends Attributes> attributesClass) {
		this.sampleType = sampleType;
		this.resourceClass = resourceClass;
		this.attributesClass = attributesClass;
	}

	/**
	 * A null string and any string not in the table both give UNKNOWN, e.g. "gps_trace" gives
	 * GPS_TRACE and "gps" gives UNKNOWN.
	 */
	public static SampleType parse(String sampleType) {
		if (sampleType == null) {
			return SampleType.UNKNOWN;
		} else {
			// containsKey is checked because get alone would return null for an unknown non-null
			// string.
			return lookup.containsKey(sampleType) ? lookup.get(sampleType) : SampleType.UNKNOWN;
		}

	}

	public Class getAttributesClass() {
		return attributesClass;
	}

	/**
	 * Active time, calories and step traces, daily or quantized, give Short.BYTES, which is 2.
	 * Daily and quantized distance traces give 3. Every other type, including UNKNOWN, gives -1,
	 * so callers must check for a negative result.
	 */
	public int getQuantizedTraceByteSize(){
		switch (this){
			case DAILY_ACTIVE_TIME_TRACE:
			case QUANTIZED_ACTIVE_TIME_TRACE:
			case DAILY_CALORIES_TRACE:
			case QUANTIZED_CALORIES_TRACE:
			case DAILY_STEP_TRACE:
			case QUANTIZED_STEP_TRACE:
				return Short.BYTES;
			case DAILY_DISTANCE_TRACE:
			case QUANTIZED_DISTANCE_TRACE:
				return 3;
			default:
				return -1;
		}
	}

	public Class getResourceClass() {
		return resourceClass;
	}

	public String getSampleTypeString() {
		return sampleType;
	}

	@Override
	public String toString() {
		// Returns the JSON type string rather than the constant name, so DAILY_SESSION prints as
		// daily_session.
		return sampleType;
	}

}
