/*
 * Names the relationships a resource can have and whether each one is to-many. Each constant keeps
 * a camelCase key, and its JSON key is derived from that key through Utils.toSnakeCase. The static
 * block registers every constant under both strings, so either form parses back. toRelationship
 * turns a constant into a Relationship with the JSON key and the flag.
 */
package com.dradatro.android.network.sample.legacy.data.base;

import com.dradatro.android.network.base.Utils;
import com.dradatro.android.network.base.data.Relationship;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum RelationshipType {

    //base relationship types
    SAMPLES("samples", true),
    CREATION_APPLICATION("creationApplication", false),
    PHOTOS("photos", true),
    CHEERINGS("cheerings", true),

    //trace relationship types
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


    private final String key;
    /**
     * This flag is true only for SAMPLES, PHOTOS and CHEERINGS. It is passed unchanged to the
     * Relationship built in toRelationship.
     */
    private final boolean many;

    private static final Map<String, RelationshipType> lookup = new HashMap<String, RelationshipType>();

    static {
        for (RelationshipType t : EnumSet.allOf(RelationshipType.class)) {
            lookup.put(t.key, t);
            // This second entry lets parse accept the snake_case JSON form as well as the
            // camelCase key.
            lookup.put(t.getJsonKey(), t);
        }
    }

    RelationshipType(String key, boolean many) {
        this.key = key;
        this.many = many;
    }

    /**
     * Returns null for an unknown string, with no fallback constant, so callers must check the
     * result.
     */
    public static RelationshipType parse(String type) {
        return lookup.get(type);
    }

    /**
     * Looks the relationship up by its name, so either key form matches. A null argument throws
     * NullPointerException when getName is called.
     */
    public static RelationshipType parse(Relationship relationship) {
        return lookup.get(relationship.getName());
    }

    public String asString() {
        return this.key;
    }

    /**
     * Derived anew on each call, not cached.
     */
    public String getJsonKey() {
        return Utils.toSnakeCase(this.key);
    }

    public Relationship toRelationship() {
        return new Relationship(getJsonKey(), many);
    }

    /**
     * @deprecated use asString instead
     * */
    @Override
    @Deprecated
    public String toString() {
        // Returns the camelCase key, the same value as asString and not the JSON key.
        return this.key;
    }
}
