/*
 * Turns a stored SoldaVik into SoldaVikData, either directly or by id through the repository, and
 * offers the by-id path as an Rx Maybe for callers without coroutines.
 */
package com.dradatro.android.results.features.workout.data

import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.domain.workout.SoldaVik
import com.dradatro.android.results.features.standaloneworkouts.data.SoldaVikData
import com.dradatro.android.results.features.soldavik.db.SoldaVikRepo
import io.reactivex.Maybe
import kotlinx.coroutines.rx2.rxMaybe

class SoldaVikDataUseCase(
    private val workoutRepo: SoldaVikRepo = Locator.instance.workoutLocator.soldaVikRepo
) {

    suspend operator fun invoke(workoutId: String): SoldaVikData? {
        val workout = workoutRepo.getSoldaVikById(workoutId) ?: return null
        return invoke(workout)
    }

    /**
     * When the id lookup returns null, the Maybe completes empty and emits nothing.
     */
    fun invokeRx(workoutId: String): Maybe<SoldaVikData> =
        rxMaybe { invoke(workoutId) }

    suspend operator fun invoke(workout: SoldaVik): SoldaVikData {
        return SoldaVikData(
            workout = workout
        )
    }
}
