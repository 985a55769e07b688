/*
 * Declares a suspending lookup of one SoldaVik by id, which returns null when there is no match.
 */
package com.dradatro.android.results.features.soldavik.db

import com.dradatro.android.results.domain.workout.SoldaVik

interface SoldaVikRepo {

    suspend fun getSoldaVikById(id: String): SoldaVik?

}
