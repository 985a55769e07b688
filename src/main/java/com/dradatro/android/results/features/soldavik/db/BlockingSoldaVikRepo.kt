package com.dradatro.android.results.features.soldavik.db

import com.dradatro.android.results.domain.workout.SoldaVik

/**
 * Synchronous counterpart of SoldaVikRepo; every call runs on the caller's thread.
 */
interface BlockingSoldaVikRepo {
    fun findById(id: String): SoldaVik?

    fun save(workout: SoldaVik)

    fun clear()

    fun delete(id: String)
}
