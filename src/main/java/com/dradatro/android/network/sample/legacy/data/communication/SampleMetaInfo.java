/*
 * Holds sample response metadata: a last-updated timestamp and a flag telling whether more data is
 * available, both nullable, plus a readable toString.
 */
package com.dradatro.android.network.sample.legacy.data.communication;

import com.dradatro.android.network.base.annotations.JsonConverting;
import com.dradatro.android.network.base.data.Meta;

public final class SampleMetaInfo extends Meta {

  private Long lastUpdatedAt;

  /**
   * Marked serialize = false and deserialize = true, while lastUpdatedAt carries no such
   * annotation.
   */
  @JsonConverting(serialize = false, deserialize = true)
  private Boolean moreDataAvailable;

  public Long getLastUpdatedAt() {
    return lastUpdatedAt;
  }

  public Boolean getMoreDataAvailable() {
    return moreDataAvailable;
  }

  public void setLastUpdatedAt(Long lastUpdatedAt) {
    this.lastUpdatedAt = lastUpdatedAt;
  }

  public void setMoreDataAvailable(Boolean moreDataAvailable) {
    this.moreDataAvailable = moreDataAvailable;
  }

  @Override
  public String toString() {
    return "SampleMetaInfo [lastUpdatedAt=" + lastUpdatedAt + ", moreDataAvailable="
        + moreDataAvailable + "]";
  }
}
