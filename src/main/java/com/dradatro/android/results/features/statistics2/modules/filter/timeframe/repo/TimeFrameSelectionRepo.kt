package com.dradatro.android.results.features.statistics2.modules.filter.timeframe.repo

import com.dradatro.android.results.features.statistics2.data.StatisticsTimeUnit
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * This is a process-wide singleton. Its fields are plain mutable state with no synchronisation.
 */
object TimeFrameSelectionRepo {

    var weekSelection: StatisticsTimeUnit? = null
    var monthSelection: StatisticsTimeUnit? = null
    var yearSelection: StatisticsTimeUnit? = null
    var allSelection: StatisticsTimeUnit? = null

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
     * Start of the user's first workout (0 while unknown): a period is never moved back before it,
     * and the all-time frame starts there.
     */
    var firstUserActivityDateMillis = 0L

    /** The selection remembered for the saved filter unit; it wins over the unit derived anew. */
    var lastSelectedTimeUnit: StatisticsTimeUnit? = null

    /** The custom range remembered for the saved filter unit; it becomes the active frame. */
    var lastCustomSelectedTimeUnit: StatisticsTimeUnit? = null

    /** Whether a custom time range is in use. */
    val customRangeEnabled = MutableStateFlow(false)

    /** Whether a second (comparison) time frame is shown, and which one. */
    val comparisonEnabled = MutableStateFlow(false)
    val comparisonTimeFrame = MutableStateFlow<StatisticsTimeUnit?>(null)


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
