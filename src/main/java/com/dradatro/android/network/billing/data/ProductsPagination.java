/*
 * Holds a page number and page size as a query group keyed by page; both values are stored as
 * given, with no range checks.
 */
package com.dradatro.android.network.billing.data;

import com.dradatro.android.network.base.data.QueryMap;

public final class ProductsPagination extends QueryMap {
  private int number;
  private int size;

  public ProductsPagination(int number, int size) {
    this.number = number;
    this.size = size;
  }

  @Override
  public String getKey() {
    return "page";
  }

  public final int getNumber() {
    return this.number;
  }

  public final int getSize() {
    return this.size;
  }

  public final void setNumber(int number) {
    this.number = number;
  }

  public final void setSize(int size) {
    this.size = size;
  }
}
