package com.dradatro.android.network.sample.legacy.data.communication;

import com.dradatro.android.network.base.data.QueryMap;

/**
 * Paging of a sample request, sent under the "page" key (page[size]).
 */
public class PageOptions extends QueryMap {

  private static final String KEY = "page";

  /**
   * Boxed so that an unset size is left out of the query.
   */
  private Integer size;

  @Override
  public String getKey() {
    return KEY;
  }

  public void setSize(int size) {
    this.size = size;
  }
}
