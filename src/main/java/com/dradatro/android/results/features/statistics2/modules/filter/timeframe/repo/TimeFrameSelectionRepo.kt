package com.dradatro.android.results.features.statistics2.modules.filter.timeframe.repo

import com.dradatro.android.results.features.statistics2.data.StatisticsTimeUnit
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * This is a process-wide singleton. Its fields are plain mutable state with no synchronisation.
 */
object TimeFrameSelectionRepo {

    private var weekSelection: StatisticsTimeUnit? = null
    private var monthSelection: StatisticsTimeUnit? = null
    private var yearSelection: StatisticsTimeUnit? = null
    private var allSelection: StatisticsTimeUnit? = null

    var savedWeekSelection: StatisticsTimeUnit? = null
    var savedMonthSelection: StatisticsTimeUnit? = null
    var savedYearSelection: StatisticsTimeUnit? = null
    var selectedTimeMillis = 0L
    var cachedUnit: StatisticsTimeUnit? = null
    val selectedUnitFlow = MutableStateFlow<StatisticsTimeUnit?>(null)
    val savedUnitFlow = MutableStateFlow<StatisticsTimeUnit?>(null)
    val isSavingFlow = MutableStateFlow(false)
    var defaultUnit: StatisticsTimeUnit? = null


    /**
     * All has no saved slot, but it is still sent on savedUnitFlow.
     */
    fun save(value: StatisticsTimeUnit) {
        when (value) {
            is StatisticsTimeUnit.Year -> {
                savedYearSelection = value
            }
            is StatisticsTimeUnit.Month -> {
                savedMonthSelection = value
            }
            is StatisticsTimeUnit.Week -> {
                savedWeekSelection = value
            }
            StatisticsTimeUnit.All -> {
            }
        }
        savedUnitFlow.value = value
    }

    /**
     * The session selection is kept apart from the saved values, so save and select never
     * overwrite each other. StateFlow does not re-emit a value equal to the current one.
     */
    fun select(value: StatisticsTimeUnit) {
        when (value) {
            is StatisticsTimeUnit.Year -> {
                yearSelection = value
            }
            is StatisticsTimeUnit.Month -> {
                monthSelection = value
            }
            is StatisticsTimeUnit.Week -> {
                weekSelection = value
            }
            StatisticsTimeUnit.All -> {
                allSelection = value
            }
        }
        selectedUnitFlow.value = value
    }
}
