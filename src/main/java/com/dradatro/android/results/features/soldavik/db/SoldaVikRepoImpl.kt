/*
 * Implements SoldaVikRepo by running the store's selectById query on the IO dispatcher and mapping
 * the single matching row, if there is one, to a SoldaVik.
 */
package com.dradatro.android.results.features.soldavik.db

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.db.suspendAsOneOrNull
import com.dradatro.android.results.domain.workout.SoldaVik
import com.dradatro.android.results.features.workoutv2.domain.toSoldaVik
import kotlinx.coroutines.withContext

class SoldaVikRepoImpl(val soldaVikStore: SoldaVikStore) : SoldaVikRepo {

    override suspend fun getSoldaVikById(id: String): SoldaVik? = withContext(RtDispatchers.io) {
        soldaVikStore.selectById(id).suspendAsOneOrNull { it.toSoldaVik() }
    }

}
