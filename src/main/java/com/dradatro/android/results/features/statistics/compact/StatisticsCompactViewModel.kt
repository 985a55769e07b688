/*
 * Builds the compact workout statistics chart state by querying the workout content provider for
 * duration sums per weekday, day of month, month or year, along with count, duration and calorie
 * totals, and publishes the result as a ViewState on viewStateFlow. Collectors started in init
 * react to the filter time unit, the workout count, the saved primary time frame and the
 * comparison time frame and toggle. Each collector takes loadMutex before it changes the shared
 * fields and reloads. Each load method fills primaryChartData or comparisonChartData (and
 * captionResId for primary loads), and buildViewState then merges them. refreshData lets callers
 * reload both frames, for example after changing fillGaps.
 */
package com.dradatro.android.results.features.statistics.compact

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.statistics.StatisticsRepo
import com.dradatro.android.results.features.statistics.StatisticsTimeFrameData
import com.dradatro.android.results.features.statistics.buildChartEntries
import com.dradatro.android.results.features.statistics.compact.data.StatisticTimeframeType
import com.dradatro.android.results.features.statistics.compact.data.StatisticsLineChartData
import com.dradatro.android.results.features.statistics2.data.StatisticsFilterSettingsProto
import com.dradatro.android.results.features.statistics2.data.StatisticsTimeUnit
import com.dradatro.android.results.features.statistics2.modules.filter.timeframe.repo.TimeFrameSelectionRepo
import com.dradatro.android.results.features.statistics2.usecase.StatisticsFilterSettingsRepo
import com.dradatro.android.results.features.statistics2.usecase.StatisticsTimeFrameProviderUseCase
import com.dradatro.android.results.features.workout.db.WorkoutFacade
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.util.time.localDateTimeToEpochMillis
import com.dradatro.android.results.util.time.startOfDayToEpochMillis
import java.time.DayOfWeek
import java.time.temporal.ChronoField
import java.time.temporal.WeekFields
import java.util.Collections
import java.util.Locale
import java.util.TreeMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * disableComparison stops the comparison collector from starting. timeFrameProviderUseCase is
 * never called here; only whether it is null matters. When it is null, neither time frame
 * collector starts, so only the filter unit and the workout count drive loads.
 */
class StatisticsCompactViewModel(
    disableComparison: Boolean,
    timeFrameProviderUseCase: StatisticsTimeFrameProviderUseCase?,
) : AndroidViewModel(Locator.instance.appContext) {

    /**
     * Normal may carry a null primary or comparison chart. Empty falls back to a fixed caption
     * resource.
     */
    sealed class ViewState {
        class Normal(
            val primary: StatisticsLineChartData?,
            val comparison: StatisticsLineChartData?,
            val captionResId: Int,
        ) : ViewState()

        data class Empty(
            val caption: Int = R.string.statistics_insights_chart_empty_state_context,
        ) : ViewState()
    }
    private val statisticsRepo = StatisticsRepo()
    private val filterSettingsRepo = StatisticsFilterSettingsRepo()
    /**
     * All collectors run on the io dispatcher and write the same mutable fields, so each one holds
     * this lock for its whole load and publish step.
     */
    private val loadMutex = Mutex()

    /**
     * Stays null until the first load or empty workout count is published.
     */
    val viewStateFlow = MutableStateFlow<ViewState?>(null)

    /**
     * Defaults to MONTH until the filter settings flow emits; refreshState treats MONTH and any
     * unlisted value as the current month.
     */
    private var statisticsTimeUnit = StatisticsFilterSettingsProto.TimeUnit.MONTH

    private var primaryChartData: StatisticsLineChartData? = null
    private var comparisonChartData: StatisticsLineChartData? = null

    /**
     * Written only by the comparison collector and read by refreshData to decide whether to reload
     * the comparison frame.
     */
    private var isComparisonEnabled = false

    private var primaryLabel: String? = null
    private var comparisonLabel: String? = null
    /**
     * Only Primary loads and loadAllTime set this, so a comparison load never changes the caption.
     */
    private var captionResId: Int = 0
    /**
     * Passed to every buildChartEntries call: true draws the cumulative line. The chips of the
     * item switch it before they reload.
     */
    var fillGaps = false

    /**
     * Computed once, on first use, as seven labels starting at the week start reported by
     * statisticsRepo. Later loads reuse those labels even if the week changes.
     */
    private val daysOfWeekLabels by lazy(LazyThreadSafetyMode.NONE) {
        val startOfWeek = statisticsRepo.firstDayOfThisWeek()
        (0 until 7).map {
            statisticsRepo.dayFormatter.format(startOfWeek.plusDays(it.toLong()))
        }
    }

    /**
     * For a Japanese locale country the full formatted month is kept; otherwise only its first
     * character is kept, uppercased, so a month formatted as "mar" becomes "M".
     */
    private val monthsInYearLabels by lazy(LazyThreadSafetyMode.NONE) {
        val startOfYear = statisticsRepo.now().withMonth(1)
        (0 until 12).map {
            if (statisticsRepo.locale.country.equals("jp", ignoreCase = true)) {
                statisticsRepo.monthFormatter.format(startOfYear.plusMonths(it.toLong()))
            } else {
                statisticsRepo.monthFormatter.format(startOfYear.plusMonths(it.toLong())).first()
                    .uppercaseChar().toString()
            }
        }
    }

    /**
     * Sized for the longest possible month, then cut to the length of each month shown.
     */
    private val daysOfMonthLabels by lazy(LazyThreadSafetyMode.NONE) {
        val now = statisticsRepo.now()
        // The largest DAY_OF_MONTH value is 31. The map keeps "1" and every multiple of 5 and
        // blanks the rest, giving "1", " ", " ", " ", "5", … "30", " ".
        val daysInMonth = 1..ChronoField.DAY_OF_MONTH.range().maximum.toInt()
        daysInMonth.map {
            it.toString()
        }.map { if (it.toInt() == 1 || it.toInt() % 5 == 0) it else " " }
    }

    private var primaryUnit: StatisticsTimeUnit? = null
    private var comparisonUnit: StatisticsTimeUnit? = null

    init {
        viewModelScope.launch(RtDispatchers.io) {
            // Each emitted filter unit replaces statisticsTimeUnit and reloads the primary chart
            // for the current period.
            filterSettingsRepo.getStatisticsFilterTimeUnit().collect {
                loadMutex.withLock {
                    statisticsTimeUnit = it
                    refreshState()
                }
            }
        }

        // When the count is above zero the current filter period is reloaded. When it is zero or
        // less, Empty is published with no query.
        viewModelScope.launch(RtDispatchers.io) {
            statisticsRepo.contentProviderManager.getWorkoutCountFlow(statisticsRepo.userId)
                .collect {
                    loadMutex.withLock {
                        if (it > 0) {
                            refreshState()
                        } else {
                            viewStateFlow.value = ViewState.Empty()
                        }
                    }
                }
        }

        timeFrameProviderUseCase?.let {
            viewModelScope.launch(RtDispatchers.io) {
                // Nulls are skipped. The label is set before loading because the load methods copy
                // primaryLabel into the chart legend.
                TimeFrameSelectionRepo.savedUnitFlow.filterNotNull().collect {
                    loadMutex.withLock {
                        primaryUnit = it
                        primaryLabel = it.getLabel(getApplication<Application>())
                        loadForUnit(it, StatisticTimeframeType.Primary)
                    }
                }
            }
        }
        if (!disableComparison) {
            timeFrameProviderUseCase?.let {
                viewModelScope.launch(RtDispatchers.io) {
                    // combine only emits once both flows have a value, then again whenever either
                    // one changes.
                    TimeFrameSelectionRepo.comparisonTimeFrame
                        .filterNotNull()
                        .combine(TimeFrameSelectionRepo.comparisonEnabled) { comparisonTimeFrame, isComparisonEnabled ->
                            comparisonTimeFrame to isComparisonEnabled
                        }.collect { (comparisonTimeFrame, comparisonEnabled) ->
                            loadMutex.withLock {
                                isComparisonEnabled = comparisonEnabled
                                comparisonUnit = comparisonTimeFrame
                                if (comparisonEnabled) {
                                    comparisonLabel = comparisonTimeFrame.getLabel(getApplication<Application>())
                                    loadForUnit(
                                        comparisonTimeFrame,
                                        StatisticTimeframeType.Comparison
                                    )
                                } else {
                                    comparisonLabel = null
                                    comparisonChartData = null
                                    viewStateFlow.value = buildViewState()
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * Sums workout duration per calendar month of the given year and fetches that year's totals.
     * Timestamps are shifted by their zone offset and grouped in seconds with strftime, so months
     * follow the local time of each workout. Rows with deletedAt above zero are excluded.
     */
    private fun loadYearData(year: Int, type: StatisticTimeframeType) {
        if (type == StatisticTimeframeType.Primary) captionResId = R.string.statistics_insights_chart_year_context
        val manager = statisticsRepo.contentProviderManager
        val userId = statisticsRepo.userId
        val minutesCursor = manager.contentResolver.query(
            manager.contentUri,
            listOf(
                "SUM(workoutDuration)",
                "strftime('%Y', startTimestamp/1000 + startTimestampZoneOffset/1000, 'unixepoch') as Year",
                "strftime('%m', startTimestamp/1000 + startTimestampZoneOffset/1000, 'unixepoch') as Month"
            ).toTypedArray(),
            "1=1 AND user_id =? AND Year=? AND deletedAt <= 0 GROUP BY Month ORDER BY Month DESC",
            arrayOf(userId, year.toString()),
            null
        )
        // Twelve slots, one per month. For the current year every slot starts at -1, so months
        // with no rows, including future ones, stay -1; past years start at 0 instead.
        val minutesEachMonth =
            ArrayList(Collections.nCopies(12, if (manager.currentLocalDate().year == year) -1 else 0))
        minutesCursor?.use { cursor ->
            while (cursor.moveToNext()) {
                val month: String = cursor.getString(2)
                // The cursor's month string "03" maps to index 2. Integer division turns
                // milliseconds into whole minutes, so 5,400,000 ms gives 90 and 119,999 ms gives
                // 1.
                minutesEachMonth[month.toInt() - 1] = cursor.getInt(0) / 60000
            }
        }
        val lineChartEntries = buildChartEntries(minutesEachMonth, fillGaps)
        val xLabels = monthsInYearLabels

        // Grouped by year and limited to one row. If the year has no rows, moveToFirst fails and
        // data keeps its defaults.
        val totalsCursor = manager.contentResolver.query(
            WorkoutFacade.CONTENT_URI_WORKOUT,
            arrayOf(
                "COUNT(*)",
                "SUM(workoutDuration)",
                "SUM(calories)",
                "strftime('%Y', startTimestamp/1000 + startTimestampZoneOffset/1000, 'unixepoch') as Year"
            ),
            "1=1 AND user_id =? AND Year =? AND deletedAt <= 0 GROUP BY Year ORDER BY Year DESC LIMIT 1",
            arrayOf(userId, year.toString()),
            null
        )
        val data = StatisticsTimeFrameData()
        totalsCursor?.use { cursor ->
            if (cursor.moveToFirst()) {
                data.workoutCount = cursor.getInt(0)
                data.durationTotalMillis = cursor.getLong(1)
                data.caloriesTotal = cursor.getInt(2)
            }
        }
        // The caption argument is empty here; the legend and the target field depend on type, and
        // a type that is neither Primary nor Comparison builds data that is then dropped.
        val chartData = StatisticsLineChartData(lineChartEntries, xLabels, data, "")
        if (type == StatisticTimeframeType.Primary) {
            chartData.legend = primaryLabel
            primaryChartData = chartData
        } else if (type == StatisticTimeframeType.Comparison) {
            chartData.legend = comparisonLabel
            comparisonChartData = chartData
        }
    }

    /**
     * Builds one point per year that has workouts, using string year keys. The TreeMap orders
     * four-digit years ascending, and years with no rows are absent rather than zero. Totals cover
     * every non-deleted workout of the user. The result is always the primary chart.
     */
    private fun loadAllTime() {
        captionResId = R.string.statistics_chart_description_text
        val manager = statisticsRepo.contentProviderManager
        val userId = statisticsRepo.userId
        val minutesCursor = manager.contentResolver.query(
            manager.contentUri,
            listOf(
                "SUM(workoutDuration)",
                "strftime('%Y', startTimestamp/1000 + startTimestampZoneOffset/1000, 'unixepoch') as Year"
            ).toTypedArray(),
            "1=1 AND user_id =? AND deletedAt <= 0 GROUP BY YEAR ORDER BY Year ASC",
            arrayOf(userId),
            null
        )
        val minutesSplit = TreeMap<String, Int>()
        minutesCursor?.use { cursor ->
            while (cursor.moveToNext()) {
                val year: String = cursor.getString(1)
                // The sum is read as a long before dividing, then narrowed to whole minutes.
                minutesSplit[year] = (cursor.getLong(0) / 60000).toInt()
            }
        }
        val lineChartEntries = buildChartEntries(ArrayList(minutesSplit.values), fillGaps)
        val yearLabels = minutesSplit.keys.toList()

        val totalsCursor = manager.contentResolver.query(
            WorkoutFacade.CONTENT_URI_WORKOUT,
            arrayOf("COUNT(*)", "SUM(workoutDuration)", "SUM(calories)"),
            "1=1 AND deletedAt <= 0 AND user_id =?",
            arrayOf(userId),
            null
        )
        val data = StatisticsTimeFrameData()
        totalsCursor?.use { cursor ->
            if (cursor.moveToFirst()) {
                data.workoutCount = cursor.getInt(0)
                data.durationTotalMillis = cursor.getLong(1)
                data.caloriesTotal = cursor.getInt(2)
            }
        }
        // Unlike the other loads, this chart gets a caption from a string resource.
        val caption = getApplication<RtApplication>().getString(
            R.string.statistics_filter_chip_title_all_time
        )
        val chartData = StatisticsLineChartData(lineChartEntries, yearLabels, data, caption)
        chartData.legend = primaryLabel
        primaryChartData = chartData
        // All-time has no comparison, so any comparison chart is dropped even though
        // isComparisonEnabled is left as it is.
        comparisonChartData = null
    }

    /**
     * month is 1 to 12. Sums duration per day of that month and fetches the month's totals.
     */
    private fun loadMonth(month: Int, year: Int, type: StatisticTimeframeType) {
        if (type == StatisticTimeframeType.Primary) captionResId = R.string.statistics_insights_chart_month_context
        val manager = statisticsRepo.contentProviderManager
        val userId = statisticsRepo.userId
        val today = manager.currentLocalDate()
        // Only the resulting month length is used; the day taken from today does not affect the
        // query.
        val selectedMonth = today.withYear(year).withMonth(month)
        val minutesCursor = manager.contentResolver.query(
            manager.contentUri,
            listOf(
                "SUM(workoutDuration)",
                "strftime('%Y', startTimestamp/1000 + startTimestampZoneOffset/1000, 'unixepoch') as Year",
                "strftime('%m', startTimestamp/1000 + startTimestampZoneOffset/1000, 'unixepoch') as Month",
                "strftime('%d', startTimestamp/1000 + startTimestampZoneOffset/1000, 'unixepoch') as Day"
            ).toTypedArray(),
            "1=1 AND user_id =? AND Month=? AND Year=? AND deletedAt <= 0 GROUP BY Day ORDER BY Day",
            arrayOf(userId, String.format(Locale.US, "%02d", month), year.toString()),
            null
        )
        // One slot per day, e.g. 29 for February 2024 and 30 for April. Slots start at -1 only
        // when the month is the current one.
        val minutesEachDay = ArrayList(
            Collections.nCopies(
                selectedMonth.month.length(selectedMonth.isLeapYear),
                if (today.monthValue == month && today.year == year) -1 else 0
            )
        )
        minutesCursor?.use { cursor ->
            while (cursor.moveToNext()) {
                val day: String = cursor.getString(3)
                // The day string "07" maps to index 6.
                minutesEachDay[day.toInt() - 1] = cursor.getInt(0) / 60000
            }
        }
        val workoutList = buildChartEntries(minutesEachDay, fillGaps)
        // Cuts the 31 day labels down to the month length, so April gets 30.
        val xLabels = daysOfMonthLabels.take(minutesEachDay.size)

        val totalsCursor = manager.contentResolver.query(
            manager.contentUri,
            arrayOf(
                "COUNT(*)",
                "SUM(workoutDuration)",
                "SUM(calories)",
                "strftime('%m', startTimestamp/1000 + startTimestampZoneOffset/1000, 'unixepoch') as Month",
                "strftime('%Y', startTimestamp/1000 + startTimestampZoneOffset/1000, 'unixepoch') as Year"
            ),
            "1=1 AND user_id =? AND Month =? AND Year =? AND deletedAt <= 0 GROUP BY Month ORDER BY Year DESC, Month DESC LIMIT 1",
            arrayOf(userId, String.format(Locale.US, "%02d", month), year.toString()),
            null
        )
        val data = StatisticsTimeFrameData()
        totalsCursor?.use { cursor ->
            if (cursor.moveToFirst()) {
                data.workoutCount = cursor.getInt(0)
                data.durationTotalMillis = cursor.getLong(1)
                data.caloriesTotal = cursor.getInt(2)
            }
        }
        val chartData = StatisticsLineChartData(workoutList, xLabels, data, "")
        if (type == StatisticTimeframeType.Primary) {
            chartData.legend = primaryLabel
            primaryChartData = chartData
        } else if (type == StatisticTimeframeType.Comparison) {
            chartData.legend = comparisonLabel
            comparisonChartData = chartData
        }
    }

    /**
     * Bounds are epoch milliseconds compared with startTimestamp plus its zone offset, and both
     * ends are exclusive.
     */
    private fun loadWeek(
        startTimestamp: Long,
        endTimestamp: Long,
        type: StatisticTimeframeType
    ) {
        if (type == StatisticTimeframeType.Primary) captionResId = R.string.statistics_insights_chart_week_context
        val locale = Locale.getDefault()
        val manager = statisticsRepo.contentProviderManager
        val userId = statisticsRepo.userId
        // True when the default locale's week starts on Monday. The slot mapping below depends on
        // this flag.
        val isMondayFirst = manager.currentLocalDate()
            .with(WeekFields.of(locale).firstDayOfWeek).dayOfWeek == DayOfWeek.MONDAY
        val minutesCursor = manager.contentResolver.query(
            manager.contentUri,
            listOf(
                "SUM(workoutDuration)",
                "startTimestamp+startTimestampZoneOffset as StartTimestamp",
                "strftime('%j', startTimestamp/1000 + startTimestampZoneOffset/1000, 'unixepoch') as DayOfYear",
                "strftime('%w', startTimestamp/1000 + startTimestampZoneOffset/1000, 'unixepoch') as WeekDay"
            ).toTypedArray(),
            "1=1 AND user_id =?  AND StartTimestamp > ? AND StartTimestamp < ? AND deletedAt <= 0 GROUP BY DayOfYear ORDER BY DayOfYear DESC",
            arrayOf(userId, startTimestamp.toString(), endTimestamp.toString()),
            null
        )
        // Seven weekday slots. They start at -1 when the week ends after the start of today, so
        // days not yet reached stay -1.
        val minutesEachDay = ArrayList(
            Collections.nCopies(7, if (endTimestamp > manager.currentLocalDate().startOfDayToEpochMillis()) -1 else 0)
        )
        minutesCursor?.use { cursor ->
            while (cursor.moveToNext()) {
                val weekDayValue: String = cursor.getString(3)
                var weekDay = weekDayValue.toInt()
                // %w counts from Sunday = 0, so shift when the week starts on Monday
                if (isMondayFirst) {
                    weekDay = if (weekDay == 0) 6 else weekDay - 1
                }
                // For a Monday-first week, Sunday (%w 0) lands in slot 6 and Monday (1) in slot 0.
                // Otherwise %w is used directly, Sunday in slot 0.
                minutesEachDay[weekDay] = cursor.getInt(0) / 60000
            }
        }
        val lineChartEntries = buildChartEntries(minutesEachDay, fillGaps)
        // Label order comes from statisticsRepo's week start, while slot order follows the locale
        // check above.
        val xLabels = daysOfWeekLabels

        val totalsCursor = manager.contentResolver.query(
            manager.contentUri,
            arrayOf(
                "COUNT(*)",
                "SUM(workoutDuration)",
                "SUM(calories)",
                "startTimestamp+startTimestampZoneOffset as StartTimestamp"
            ),
            "1=1 AND user_id =?  AND deletedAt <= 0 AND StartTimestamp > ? AND StartTimestamp < ?",
            arrayOf(userId, startTimestamp.toString(), endTimestamp.toString()),
            null
        )
        val data = StatisticsTimeFrameData()
        totalsCursor?.use { cursor ->
            if (cursor.moveToFirst()) {
                data.workoutCount = cursor.getInt(0)
                data.durationTotalMillis = cursor.getLong(1)
                data.caloriesTotal = cursor.getInt(2)
            }
        }
        val chartData = StatisticsLineChartData(lineChartEntries, xLabels, data, "")
        if (type == StatisticTimeframeType.Primary) {
            chartData.legend = primaryLabel
            primaryChartData = chartData
        } else if (type == StatisticTimeframeType.Comparison) {
            chartData.legend = comparisonLabel
            comparisonChartData = chartData
        }
    }

    /**
     * A null or unmatched unit loads nothing, but the state is still rebuilt and published from
     * the fields already held.
     */
    private fun loadForUnit(unit: StatisticsTimeUnit?, type: StatisticTimeframeType) {
        if (unit is StatisticsTimeUnit.Week) {
            loadWeek(unit.startOfWeek, unit.endOfWeek, type)
        } else if (unit is StatisticsTimeUnit.Month) {
            loadMonth(unit.month, unit.year, type)
        } else if (unit is StatisticsTimeUnit.Year) {
            loadYearData(unit.year, type)
        } else if (unit == StatisticsTimeUnit.All) {
            loadAllTime()
        }
        viewStateFlow.value = buildViewState()
    }

    /**
     * Runs its queries on the calling thread. Each loadForUnit call already publishes, and the
     * final publish also covers the case where no primary unit has been received yet.
     */
    fun refreshData() {
        primaryUnit?.let {
            loadForUnit(it, StatisticTimeframeType.Primary)
        }
        if (isComparisonEnabled) {
            comparisonUnit?.let {
                loadForUnit(it, StatisticTimeframeType.Comparison)
            }
        }
        viewStateFlow.value = buildViewState()
    }

    /**
     * A Normal state is returned when either chart has a point above zero, so a comparison alone
     * is enough. Charts holding only 0 and -1 values become Empty.
     */
    private fun buildViewState(): ViewState {
        return ViewState.Normal(primaryChartData, comparisonChartData, captionResId).let {
            if (it.primary?.graphEntries?.any { entry -> entry.y > 0f } == true) {
                it
            } else if (it.comparison?.graphEntries?.any { entry -> entry.y > 0f } == true) {
                it
            } else {
                ViewState.Empty()
            }
        }
    }

    /**
     * Maps the filter unit to the current period and always loads it as the primary frame.
     */
    private fun refreshState() {
        when (statisticsTimeUnit) {
            StatisticsFilterSettingsProto.TimeUnit.WEEK -> {
                // The week runs from the start of this week up to now.
                loadWeek(
                    statisticsRepo.firstDayOfThisWeek().startOfDayToEpochMillis(),
                    statisticsRepo.now().localDateTimeToEpochMillis(),
                    StatisticTimeframeType.Primary
                )
            }
            StatisticsFilterSettingsProto.TimeUnit.YEAR -> {
                loadYearData(statisticsRepo.now().year, StatisticTimeframeType.Primary)
            }
            // This also clears the comparison chart.
            StatisticsFilterSettingsProto.TimeUnit.ALL -> loadAllTime()
            else -> {
                loadMonth(
                    statisticsRepo.now().monthValue,
                    statisticsRepo.now().year,
                    StatisticTimeframeType.Primary
                )
            }
        }
        viewStateFlow.value = buildViewState()
    }
}
