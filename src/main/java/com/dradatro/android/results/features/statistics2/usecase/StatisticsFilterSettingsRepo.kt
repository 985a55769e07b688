/*
 * Keeps the statistics filter settings in two places: the time unit goes into a proto data store,
 * while the custom-range flag and the remembered selections live in the shared
 * TimeFrameSelectionRepo object. Saving first clears the remembered selections and then writes the
 * unit. The unit flow is what StatisticsTimeUnitHandlerUseCase observes, so a save that changes
 * the unit makes the handler reselect the time frame.
 */
package com.dradatro.android.results.features.statistics2.usecase

import androidx.datastore.core.DataStore
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.statistics2.data.StatisticsFilterSettingsProto
import com.dradatro.android.results.features.statistics2.data.dataStore
import com.dradatro.android.results.features.statistics2.modules.filter.timeframe.repo.TimeFrameSelectionRepo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class StatisticsFilterSettingsRepo() {

    /**
     * When this is null, saves skip the write and reads fall back to MONTH.
     */
    val dataStore: DataStore<StatisticsFilterSettingsProto>? = Locator.instance.appContext.dataStore
    val timeFrameSelectionRepo = TimeFrameSelectionRepo

    suspend fun saveStatisticsFilterSettingsProto(
        unit: StatisticsFilterSettingsProto.TimeUnit? = null,
        customTimeFrameEnabled: Boolean? = null
    ) {
        // These are cleared on every save, so the handler's next pass picks selections from the
        // saved week, month and year values and not from stale ones.
        timeFrameSelectionRepo.lastSelectedTimeUnit = null
        timeFrameSelectionRepo.lastCustomSelectedTimeUnit = null

        customTimeFrameEnabled?.apply {
            timeFrameSelectionRepo.customRangeEnabled.value = this
            // Turning the custom range off drops every saved custom selection, so the handler then
            // saves a time unit computed from the current date.
            if (!this) {
                timeFrameSelectionRepo.savedWeekSelection = null
                timeFrameSelectionRepo.savedMonthSelection = null
                timeFrameSelectionRepo.savedYearSelection = null
            }
        }

        // A null unit leaves the stored time unit as it was. Because the read flow is passed
        // through distinctUntilChanged, writing the same unit again emits nothing and the handler
        // does not run.
        dataStore?.updateData { savedSettings ->
            savedSettings.toBuilder().apply {
                unit?.let {
                    timeUnit = it
                }
            }.build()
        }
    }

    /**
     * Switches the comparison time frame off. With resetToCurrentTimeStampOnEveryCall the selected
     * time also goes back to now.
     */
    suspend fun updateFilterSettings(resetToCurrentTimeStampOnEveryCall: Boolean) {
        timeFrameSelectionRepo.comparisonEnabled.value = false
        timeFrameSelectionRepo.comparisonTimeFrame.value = null
        if (resetToCurrentTimeStampOnEveryCall) {
            timeFrameSelectionRepo.selectedTimeMillis = System.currentTimeMillis()
        }
    }

    fun getStatisticsFilterTimeUnit(): Flow<StatisticsFilterSettingsProto.TimeUnit> {
        // Falls back to a monthly time unit when no data store is available
        return dataStore?.data?.map { it.timeUnit }?.distinctUntilChanged()
            ?: flowOf(StatisticsFilterSettingsProto.TimeUnit.MONTH)
    }
}
