/*
 * Lists the related resource kinds a request can ask to have included, each tied to its wire
 * string, and joins a chosen set of them into one comma-separated value.
 */
package com.dradatro.android.network.sample.legacy.data.communication;

import java.util.Arrays;
import java.util.List;

public enum IncludedType {

  SAMPLES("samples"),
  APPLICATION("creation_application"),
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

  IncludedType(String requestType) {
    this.includedType = requestType;
  }

  /**
   * A null array returns null; otherwise the array is wrapped and passed to the list overload, so
   * a call with no arguments also returns null.
   */
  public static String createIncludedRequestString(IncludedType... types) {
    if(types == null) {
      return null;
    }
    return createIncludedRequestString(Arrays.asList(types));
  }

  /**
   * Joins the wire strings with commas and no spaces, keeping order and duplicates: PHOTOS,
   * GPS_TRACE, PHOTOS gives "photos,gps_trace,photos". A null or empty list returns null, and a
   * null element throws NullPointerException.
   */
  public static String createIncludedRequestString(List<IncludedType> types) {
    if(types != null && !types.isEmpty()) {
      StringBuilder requestStringBuilder = new StringBuilder();
      // Skips the separator before the first item, so the result never starts with a comma.
      boolean firstTuple = true;
      for(IncludedType type: types) {
        if(firstTuple) {
          firstTuple = false;
        } else {
          requestStringBuilder.append(",");
        }
        requestStringBuilder.append(type.includedType);
      }
      return requestStringBuilder.toString();
    }
    return null;
  }
}
