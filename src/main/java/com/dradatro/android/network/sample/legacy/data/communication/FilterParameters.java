/*
 * Carries the optional filter criteria for a sample query as a QueryMap under the key "filter":
 * lists of ids, sport type categories, sport type ids to include or exclude, a start time range
 * and sample types, plus a status and an unscoped flag. Callers fill it through the setters, and
 * each field stays null until its setter is called. Only status can be read back through this
 * class.
 */
package com.dradatro.android.network.sample.legacy.data.communication;

import com.dradatro.android.network.base.annotations.QueryMapName;
import com.dradatro.android.network.base.data.QueryMap;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;

import java.util.List;

/**
 * This class provides the possibility to filter samples, so that not all items will be retrieved from the backend.
 */
public class FilterParameters extends QueryMap {

  private static final String KEY = "filter";

  private List<String> id;

  private List<String> sportTypeCategory;

  private List<Long> sportTypeId;

  private List<Long> sportTypeIdNotIn;

  /**
   * The annotation gives this field the name "startTime.within", while IndexFilterParameters uses
   * "start_time.within" for its field of the same name.
   */
  @QueryMapName("startTime.within")
  private List<Long> startTimeWithin;

  private String status;

  private List<SampleType> type;

  private Boolean unscoped;

  @Override
  public String getKey() {
    return KEY;
  }

  public String getStatus() {
    return status;
  }

  public void setId(List<String> id) {
    this.id = id;
  }

  public void setSportTypeCategory(List<String> sportTypeCategory) {
    this.sportTypeCategory = sportTypeCategory;
  }

  public void setSportTypeId(List<Long> sportTypeId) {
    this.sportTypeId = sportTypeId;
  }

  public void setSportTypeIdNotIn(List<Long> sportTypeIdNotIn) {
    this.sportTypeIdNotIn = sportTypeIdNotIn;
  }

  public void setStartTimeWithin(List<Long> startTimeWithin) {
    this.startTimeWithin = startTimeWithin;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setType(List<SampleType> type) {
    this.type = type;
  }

  public void setUnscoped(Boolean unscoped) {
    this.unscoped = unscoped;
  }
}
