/*
 * Fetches a SoldaVik entry on the repo's dispatcher and wraps it in SoldaVikData, or returns null.
 */
package com.dradatro.android.results.features.main.workoutstab.repo

import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import kotlinx.coroutines.withContext

suspend fun WorkoutsRepo.getSoldaVikData(workoutId: String): SoldaVikData? = withContext(dispatcher) {
    repo.getSoldaVikById(workoutId)?.let { SoldaVikData(it) }
}
