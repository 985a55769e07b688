/*
 * Maps each kind of related object that a sample or session request can ask to embed to its wire
 * name. It also joins a chosen set of these into one comma-separated value. Both builders return
 * null when nothing is chosen, which lets a caller leave the parameter out.
 */
package at.dradatro.server.comm.resources.data.sample.communication;

import java.util.Arrays;
import java.util.List;

/**
 * These types are just identifiers for the json objects contained in the "included" field of
 * the respective sample or session documents.
 *
 */
public enum IncludedType {
    SAMPLES("samples"),
    /**
     * The wire name differs from the constant name here, so go through the stored string and not
     * name().
     */
    APPLICATION( "creation_application"),
    PHOTOS("photos"),
    CHEERINGS("cheerings"),
    DAILY_ACTIVE_TIME_TRACE("daily_active_time_trace"),
    DAILY_CALORIES_TRACE("daily_calories_trace"),
    DAILY_DISTANCE_TRACE("daily_distance_trace"),
    DAILY_STEP_TRACE("daily_step_trace"),
    EVENT_TRACE("event_trace"),
    QUANTIZED_ACTIVE_TIME_TRACE("quantized_active_time_trace"),
    QUANTIZED_CALORIES_TRACE("quantized_calories_trace"),
    QUANTIZED_DISTANCE_TRACE("quantized_distance_trace"),
    QUANTIZED_STEP_TRACE("quantized_step_trace"),
    GPS_TRACE("gps_trace"),
    SPEED_TRACE("speed_trace"),
    HEART_RATE_TRACE("heart_rate_trace"),
    CADENCE_TRACE("cadence_trace"),
    STEP_TRACE("step_trace"),
    ELEVATION_TRACE("elevation_trace"),
    TRAINING_WEEK("training_week"),
    ASSESSMENT_TEST("assessment_test"),
    SELF("self");

    private final String includedType;
    private IncludedType(String includedType) {
        this.includedType = includedType;
    }

    /**
     * Keeps list order and duplicates. For example, [SAMPLES, GPS_TRACE] gives
     * "samples,gps_trace", and [SAMPLES, SAMPLES] gives "samples,samples". A null element throws
     * NullPointerException when its field is read.
     */
    public static String createIncludedRequestString(List<IncludedType> includeTypes) {
        if (includeTypes == null || includeTypes.isEmpty()) {
            return null;
        }
        StringBuilder requestString = new StringBuilder();
        // The flag puts a comma before every element except the first, so the result never ends
        // with a separator.
        boolean first = true;
        for (IncludedType includedType : includeTypes) {
            if (!first) {
                requestString.append(",");
            } else {
                first = false;
            }
            requestString.append(includedType.includedType);
        }
        return requestString.toString();
    }

    /**
     * A null array returns null here. An empty array becomes an empty list, which the list version
     * also turns into null.
     */
    public static String createIncludedRequestString(IncludedType... includedTypes) {
        if (includedTypes == null) {
            return null;
        }
        return createIncludedRequestString(Arrays.asList(includedTypes));
    }
}
