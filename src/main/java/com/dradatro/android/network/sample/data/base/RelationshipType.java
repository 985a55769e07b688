package com.dradatro.android.network.sample.data.base;

import com.dradatro.android.network.base.Utils;
import com.dradatro.android.network.base.data.Relationship;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * To parse relationships and check if we got the resource that we want.
 */
public enum RelationshipType {
    /**
     * The second argument is true where the relationship holds a list of objects.
     */
    SAMPLES("samples", true),
    CREATION_APPLICATION("creationApplication", false),
    PHOTOS("photos", true),
    CHEERINGS("cheerings", true),
    DAILY_ACTIVE_TIME_TRACE("dailyActiveTimeTrace", false),
    DAILY_CALORIES_TRACE("dailyCaloriesTrace", false),
    DAILY_DISTANCE_TRACE("dailyDistanceTrace", false),
    DAILY_STEP_TRACE("dailyStepTrace", false),
    EVENT_TRACE("eventTrace", false),
    QUANTIZED_ACTIVE_TIME_TRACE("quantizedActiveTimeTrace", false),
    QUANTIZED_CALORIES_TRACE("quantizedCaloriesTrace", false),
    QUANTIZED_DISTANCE_TRACE("quantizedDistanceTrace", false),
    QUANTIZED_STEP_TRACE("quantizedStepTrace", false),
    GPS_TRACE("gpsTrace", false),
    SPEED_TRACE("speedTrace", false),
    HEART_RATE_TRACE("heartRateTrace", false),
    CADENCE_TRACE("cadenceTrace", false),
    STEP_TRACE("stepTrace", false),
    ELEVATION_TRACE("elevationTrace", false),
    CONSUMABLE("consumable", false);


    /**
     * Relationship key.
     */
    private final String key;

    /**
     * Single object or list of objects?
     */
    private final boolean many;

    /**
     * Maps keys and JSON keys to their types.
     */
    private static final Map<String, RelationshipType> lookup;

    static {
        // Each type is registered under its camelCase key and its JSON key, so parse accepts
        // either form. Single-word keys map twice to the same entry.
        lookup = new HashMap<>();
        for (RelationshipType value : EnumSet.allOf(RelationshipType.class)) {
            lookup.put(value.key, value); // allow using the getJsonKey() variant of the key too
            lookup.put(value.getJsonKey(), value);
        }
    }

    RelationshipType(String key, boolean many) {
        this.key = key;
        this.many = many;
    }

    public static RelationshipType parse(Relationship relationship) {
        // This looks up the relationship's type, not its key. Unknown values yield null.
        return lookup.get(relationship.getName());
    }

    public static RelationshipType parse(String key) {
        return lookup.get(key);
    }

    public String asString() {
        return key;
    }

    /**
     * Key in JSON form.
     */
    public String getJsonKey() {
        // This inserts an underscore between the two groups the pattern captures, then lowercases.
        // Locale.US keeps the result independent of the device locale.
        return Utils.jsonKeyPattern.matcher(key).replaceAll("$1_$2").toLowerCase(Locale.US);
    }

    /**
     * Creates a relationship from the JSON key and cardinality (single / list of objects).
     */
    public Relationship toRelationship() {
        return new Relationship(getJsonKey(), many);
    }

    @Override
    @Deprecated
    public String toString() {
        // This returns the same camelCase key as asString.
        return key;
    }
}
