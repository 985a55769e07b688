package com.dradatro.android.network.sample.legacy.data.base;

import com.dradatro.android.network.base.data.Attributes;
import com.dradatro.android.network.base.data.Resource;
import com.dradatro.android.network.sample.legacy.data.applicationsample.ApplicationAttributes;
import com.dradatro.android.network.sample.legacy.data.consumptionsample.ConsumptionAttributes;
import com.dradatro.android.network.sample.legacy.data.dailysession.DailySessionAttributes;
import com.dradatro.android.network.sample.legacy.data.dailystepsession.DailyStepSessionAttributes;
import com.dradatro.android.network.sample.legacy.data.moodsample.MoodAttributes;
import com.dradatro.android.network.sample.legacy.data.photo.PhotoAttributes;
import com.dradatro.android.network.sample.legacy.data.runsession.RunSessionAttributes;
import com.dradatro.android.network.sample.legacy.data.sleepsession.SleepSessionAttributes;
import com.dradatro.android.network.sample.legacy.data.timezonesample.TimezoneAttributes;
import com.dradatro.android.network.sample.legacy.data.trace.TraceAttributes;
import com.dradatro.android.network.sample.legacy.data.usersample.UserAttributes;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Possible {@link SampleType}s.
 */
public enum SampleType {

    //samples
    UNKNOWN(null, null),
    /**
     * Each string is the JSON "type" value. It need not match the constant name: TIMEZONE_SAMPLE
     * is "timezone_changed_sample". Callers must therefore use asString and parse, never name() or
     * valueOf.
     */
    DAILY_SESSION("daily_session", DailySessionAttributes.class),
    DAILY_STEP_SESSION("daily_step_session", DailyStepSessionAttributes.class),
    SLEEP_SESSION("sleep_session", SleepSessionAttributes.class),
    RUN_SESSION("run_session", RunSessionAttributes.class),
    MOOD_SAMPLE("mood_sample", MoodAttributes.class),
    TIMEZONE_SAMPLE("timezone_changed_sample", TimezoneAttributes.class),
    PHOTO("photo", PhotoAttributes.class),
    CONSUMPTION_SAMPLE("consumption_sample", ConsumptionAttributes.class),

    //entities
    SERVING("serving", null),
    APPLICATION("application", ApplicationAttributes.class),
    USER("user", UserAttributes.class),

    //traces
    DAILY_ACTIVE_TIME_TRACE("daily_active_time_trace", TraceAttributes.class),
    DAILY_CALORIES_TRACE("daily_calories_trace", TraceAttributes.class),
    DAILY_DISTANCE_TRACE("daily_distance_trace", TraceAttributes.class),
    DAILY_STEP_TRACE("daily_step_trace", TraceAttributes.class),
    EVENT_TRACE("event_trace", TraceAttributes.class),
    QUANTIZED_ACTIVE_TIME_TRACE("quantized_active_time_trace", TraceAttributes.class),
    QUANTIZED_CALORIES_TRACE("quantized_calories_trace", TraceAttributes.class),
    QUANTIZED_DISTANCE_TRACE("quantized_distance_trace", TraceAttributes.class),
    QUANTIZED_STEP_TRACE("quantized_step_trace", TraceAttributes.class),
    GPS_TRACE("gps_trace", TraceAttributes.class),
    SPEED_TRACE("speed_trace", TraceAttributes.class),
    HEART_RATE_TRACE("heart_rate_trace", TraceAttributes.class),
    CADENCE_TRACE("cadence_trace", TraceAttributes.class),
    STEP_TRACE("step_trace", TraceAttributes.class),
    ELEVATION_TRACE("elevation_trace", TraceAttributes.class);


    private static final Map<String, SampleType> lookup = new HashMap<String, SampleType>();

    static {
        for (SampleType t : EnumSet.allOf(SampleType.class)) {
            // UNKNOWN is stored under the null key, which HashMap allows. parse(String) still
            // checks for null first, so the result is UNKNOWN either way.
            lookup.put(t.sampleType, t);
        }
    }

    private final String sampleType;
    /**
     * Raw type, but the constructor accepts only Attributes subclasses, so the cast in
     * getAttributesClass holds.
     */
    private final Class attributesClass;

    SampleType(String sampleType, Class<? extends Attributes> attributesClass) {
        this.sampleType = sampleType;
        this.attributesClass = attributesClass;
    }

    /**
     * Returns a {@link SampleType} from a given resource.
     *
     * @param resource the resource from which the sample type should be inferred
     * @return the {@link SampleType} of the resource, {@link #UNKNOWN} if the resource is <tt>null</tt>
     * @see #parse(String)
     */
    public static SampleType parse(Resource<?> resource) {
        if (resource == null)
            return UNKNOWN;
        else
            return parse(resource.getType());
    }

    /**
     * Returns a {@link SampleType} from a given type string.
     *
     * @param type the type string from which the sample type should be inferred
     * @return the {@link SampleType} of the string, {@link #UNKNOWN} if the string is <tt>null</tt> or does not represent a known {@link SampleType}
     * @see #asString()
     */
    public static SampleType parse(String type) {
        // Both null and unregistered strings give UNKNOWN, so parse never returns null.
        if (type == null)
            return UNKNOWN;

        SampleType sampleType = lookup.get(type);

        if (sampleType == null)
            return UNKNOWN;

        return sampleType;
    }

    /**
     * Returns a {@link String} representation of the {@link SampleType}.
     * The string representation corresponds to the expected value of the "type" entry in JSON bodies in both Request and Response messages of the API.
     *
     * @return the {@link String} representation of the {@link SampleType}
     */
    public String asString() {
        return sampleType;
    }

    /**
     * Returns the {@link Attributes} class of the concrete {@link SampleType}.
     *
     * @return the {@link Attributes} class corresponding to the type
     */
    public Class<? extends Attributes> getAttributesClass() {
        return this.attributesClass;
    }

    /**
     * Returns the number of bytes which are used for each bin of a quantized trace.
     * If used with a type other than a quantized trace (daily trace) it will return -1.
     *
     * @return specific number of bytes used for a quantized trace of a quantized type, -1 if it isnt a quantized trace
     */
    public int getQuantizedTraceByteSize() {
        // Each daily trace and its quantized twin share a size. Distance bins take 3 bytes, so 24
        // distance bins take 72 bytes. Every type not listed, including all non-trace types, falls
        // through to -1. A new quantized type needs a case here.
        switch (this) {
            case DAILY_ACTIVE_TIME_TRACE:
            case QUANTIZED_ACTIVE_TIME_TRACE: //Fallthrough
            case DAILY_CALORIES_TRACE:
            case QUANTIZED_CALORIES_TRACE: //Fallthrough
            case DAILY_STEP_TRACE:
            case QUANTIZED_STEP_TRACE: //Fallthrough
                return 2;
            case DAILY_DISTANCE_TRACE:
            case QUANTIZED_DISTANCE_TRACE: //Fallthrough
                return 3;
        }

        return -1;
    }

    /**
     * @deprecated use asString instead
     * */
    @Override
    @Deprecated
    public String toString() {
        // Same value as asString. For UNKNOWN this returns null, which string concatenation prints
        // as "null".
        return sampleType;
    }
}
