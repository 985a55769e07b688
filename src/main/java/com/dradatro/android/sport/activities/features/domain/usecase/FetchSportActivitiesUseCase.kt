/*
 * Pairs a newly built SportActivitiesRepo with the IO dispatcher, so callers can switch context
 * before requesting activity pages from it.
 */
package com.dradatro.android.sport.activities.features.domain.usecase

import com.dradatro.android.sport.activities.features.domain.SportActivitiesDataSource
import com.dradatro.android.sport.activities.features.domain.SportActivitiesRepo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class FetchSportActivitiesUseCase {
    val dataSource: SportActivitiesDataSource = SportActivitiesRepo()

    val dispatcher: CoroutineDispatcher = Dispatchers.IO
}
