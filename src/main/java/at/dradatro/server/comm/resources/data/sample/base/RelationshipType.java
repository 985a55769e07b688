/*
 * Lists the sample relationship names, each with a camelCase key and a flag saying whether it
 * holds many resources. getJsonKey turns the key into its snake_case JSON form through
 * Utils.toSnakeCase, and toRelationship wraps that form and the flag in a Relationship. A lookup
 * map is filled once when the class loads and lets parse resolve either spelling back to its
 * constant.
 */
package at.dradatro.server.comm.resources.data.sample.base;

import at.dradatro.server.comm.resources.data.jsonapi.v1.Relationship;

import com.dradatro.android.network.base.Utils;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum RelationshipType
{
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
	ELEVATION_TRACE("elevationTrace", false);

	private final String key;
	/**
	 * True only for samples, photos and cheerings; it is passed unchanged to the Relationship
	 * built by toRelationship.
	 */
	private final boolean many;

	private RelationshipType(String key, boolean many)
	{
		this.key = key;
		this.many = many;
	}

	public final String asString()
	{
		return key;
	}

	/**
	 * The key is converted again on every call, not cached.
	 */
	public final String getJsonKey()
	{
		return Utils.toSnakeCase(key);
	}

	@Deprecated
	@Override
	public final String toString()
	{
		return key;
	}

	public final Relationship toRelationship()
	{
		return new Relationship(getJsonKey(), many);
	}

	/**
	 * Enum constants are created before this static field and block run, so EnumSet.allOf sees all
	 * of them here.
	 */
	private final static Map<String, RelationshipType> lookup = new HashMap<>();

	static
	{
		for (RelationshipType relationshipType : EnumSet.allOf(RelationshipType.class))
		{
			lookup.put(relationshipType.key, relationshipType);
			// Both spellings go into the map, so parse accepts the camelCase key or its snake_case
			// JSON key.
			lookup.put(relationshipType.getJsonKey(), relationshipType);
		}
	}

	/**
	 * Returns null when the string matches neither spelling of any constant.
	 */
	public static RelationshipType parse(String relationshipType)
	{
		return lookup.get(relationshipType);
	}

	/**
	 * The relationship must not be null; it is matched by its getType value.
	 */
	public static RelationshipType parse(Relationship relationship)
	{
		return lookup.get(relationship.getType());
	}
}
