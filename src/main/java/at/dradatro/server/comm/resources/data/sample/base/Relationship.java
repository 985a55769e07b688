/*
 * Relationship entry of a sample resource: a RelationshipType naming the link and the list of Data
 * identifiers it points to. RelationshipType pairs each camelCase key with whether the link holds
 * many identifiers. parse looks a type up by that camelCase key, while getJsonKey gives the form
 * produced by Utils.toSnakeCase.
 */
package at.dradatro.server.comm.resources.data.sample.base;

import com.dradatro.android.network.base.Utils;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Relationship {

    public static final String	JSON_TAG_DATA	= "data";

	/**
	 * Fixed at construction; data starts null until setData is called.
	 */
	private final RelationshipType	type;
	private List<Data>				data;

	public Relationship(RelationshipType type) {
		this.type = type;
	}

	public final List<Data> getData() {
		return data;
	}

	public RelationshipType getType() {
		return type;
	}

	public final void setData(List<Data> data) {
		this.data = data;
	}

	@Override
	public final String toString() {
		return "Relationship [data=" + data + "]";
	}

	/**
	 * The many flag is true only for samples, photos, cheerings, trainingWeeks and
	 * assessmentTests.
	 */
	public enum RelationshipType {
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
		USER("user", false),
		RESULTS_VIDEO("resultsExerciseVideo", false),
		ENTITY("entity", false),
		TRAINING_PLAN_STATUS("trainingPlanStatus", false),
		TRAINING_PLAN("trainingPlan", false),
		TRAINING_WEEK("trainingWeeks", true),
		ASSESSMENT_TEST("assessmentTests", true),
		PREV_TRAINING_PLAN_STATUS("previousTrainingPlanStatus", false);


        /**
         * Keyed by the camelCase key, not by getJsonKey.
         */
        private static final Map<String, RelationshipType> lookup = new HashMap<String, RelationshipType>();

        static{
            for(RelationshipType type : EnumSet.allOf(RelationshipType.class)){
                lookup.put(type.getKey(), type);
            }
        }

		private final String key;
		private final boolean many;

        private RelationshipType(String key, boolean many){
			this.key = key;
			this.many = many;
		}

        /**
         * Returns null for a key matching no constant; for example, "daily_step_trace" does not
         * match "dailyStepTrace" here.
         */
        public static RelationshipType parse(String relationshipType){
            return lookup.get(relationshipType);
        }

		/**
		 * Computed on every call, not stored.
		 */
		public String getJsonKey() {
			return Utils.toSnakeCase(key);
		}

		public String getKey() {
			return key;
		}

		public boolean hasMany() {
			return many;
		}
	}
}
