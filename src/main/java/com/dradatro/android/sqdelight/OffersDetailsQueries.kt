/*
 * Exposes only deleteAll for offer details, through a Transacter.
 */
package com.dradatro.android.sqdelight

import com.squareup.sqldelight.Transacter

interface OffersDetailsQueries : Transacter {
    fun deleteAll()
}
