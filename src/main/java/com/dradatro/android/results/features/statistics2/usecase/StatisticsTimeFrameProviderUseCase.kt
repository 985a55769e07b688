/*
 * Gives callers access to the shared TimeFrameSelectionRepo object and does nothing else.
 */
package com.dradatro.android.results.features.statistics2.usecase

import com.dradatro.android.results.features.statistics2.modules.filter.timeframe.repo.TimeFrameSelectionRepo

class StatisticsTimeFrameProviderUseCase {
    val timeFrameSelectionRepo = TimeFrameSelectionRepo
}
