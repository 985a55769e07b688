/*
 * Describes the filter group of a products query. Each field carries a QueryMapName annotation
 * naming its parameter, and getKey returns filter as the group key.
 */
package com.dradatro.android.network.billing.data;

import com.dradatro.android.network.base.annotations.QueryMapName;
import com.dradatro.android.network.base.data.QueryMap;

import java.util.List;

public final class ProductsFilter extends QueryMap {
  @QueryMapName("user_id")
  private List<String> userIds;
  @QueryMapName("product_type")
  private List<String> wantedProductTypes;
  /**
   * Internal use only.
   */
  @QueryMapName("~status")
  private String internalOnlyActiveProducts;

  public ProductsFilter(List<String> userIds, boolean onlyActiveProducts, List<String> wantedProductTypes) {
    this.userIds = userIds;
    this.wantedProductTypes = wantedProductTypes;
    // True becomes the status value active; false leaves the field null, so no status value is
    // held.
    this.internalOnlyActiveProducts = (onlyActiveProducts ? "active" : null);
  }

  public final String getInternalOnlyActiveProducts() {
    return this.internalOnlyActiveProducts;
  }

  @Override
  public String getKey() {
    return "filter";
  }

  public final List<String> getUserIds() {
    return this.userIds;
  }

  public final List<String> getWantedProductTypes() {
    return this.wantedProductTypes;
  }

  /**
   * Sets the status string directly, bypassing the constructor's boolean mapping, so any value can
   * be stored here.
   */
  public final void setInternalOnlyActiveProducts(String internalOnlyActiveProducts) {
    this.internalOnlyActiveProducts = internalOnlyActiveProducts;
  }

  public final void setUserIds(List<String> userIds) {
    this.userIds = userIds;
  }

  public final void setWantedProductTypes(List<String> wantedProductTypes) {
    this.wantedProductTypes = wantedProductTypes;
  }
}
