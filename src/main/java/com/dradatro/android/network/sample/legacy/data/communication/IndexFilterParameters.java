/*
 * Narrower query map under the key "filter", limited to sample ids, a start time range and sample
 * types; each stays null until set and none can be read back here.
 */
package com.dradatro.android.network.sample.legacy.data.communication;

import com.dradatro.android.network.base.annotations.QueryMapName;
import com.dradatro.android.network.base.data.QueryMap;
import com.dradatro.android.network.sample.legacy.data.base.SampleType;

import java.util.List;

public class IndexFilterParameters extends QueryMap {

  private static final String KEY = "filter";

  private List<String> id;

  /**
   * Named "start_time.within", in snake case unlike FilterParameters.
   */
  @QueryMapName("start_time.within")
  private List<Long> startTimeWithin;

  private List<SampleType> type;

  @Override
  public String getKey() {
    return KEY;
  }

  public void setId(List<String> id) {
    this.id = id;
  }

  public void setStartTimeWithin(List<Long> startTimeWithin) {
    this.startTimeWithin = startTimeWithin;
  }

  public void setType(List<SampleType> type) {
    this.type = type;
  }
}
