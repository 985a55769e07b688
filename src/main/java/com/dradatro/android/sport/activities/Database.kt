/*
 * Gives access to the local sport activity queries, with transactions inherited from Transacter.
 */
package com.dradatro.android.sport.activities

import com.dradatro.sqldelight.LocalSportActivityQueries
import com.squareup.sqldelight.Transacter

interface Database : Transacter {
  val localSportActivityQueries: LocalSportActivityQueries
}
