/*
 * Builds a "fields" query map whose sample list is created on first use and can only receive
 * "legacy_id".
 */
package com.dradatro.android.network.sample.legacy.data.communication;

import com.dradatro.android.network.base.data.QueryMap;

import java.util.LinkedList;
import java.util.List;

public class SampleFieldParameters extends QueryMap {

  private static final String KEY = "fields";

  private static final String KEY_LEGACY_ID = "legacy_id";

  private List<String> sample;

  private List<String> getFieldsList() {
    if (sample == null) {
      sample = new LinkedList<>();
    }

    return sample;
  }

  @Override
  public String getKey() {
    return KEY;
  }

  /**
   * Each call appends again, so two calls leave "legacy_id" in the list twice.
   */
  public void setLegacyId() {
    getFieldsList().add(KEY_LEGACY_ID);
  }
}
