package com.dradatro.android.keyvaluestore

import com.dradatro.android.properties.PropertyQueries
import com.dradatro.android.properties.UserDependentPropertyQueries
import com.squareup.sqldelight.Transacter

/**
 * Extends Transacter so writes through both query sets can share one transaction.
 */
public interface Database : Transacter {
  public val propertyQueries: PropertyQueries

  public val userDependentPropertyQueries: UserDependentPropertyQueries
}
