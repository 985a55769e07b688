/*
 * Builds the starting state of a statistics time-frame picker for a year, month or week unit, and
 * passes the user's pick back to a selection repository. The init block reads the earliest
 * selectable moment from the repository and the current time. It then publishes one view state: a
 * millisecond range for years and months, or week labels with a selected index for weeks. The week
 * branch fills selectableTimeUnits in step with its labels, so a label index maps to the unit at
 * the same position. save either selects the unit at once or stores it in the background,
 * depending on the constructor flag.
 */
package com.dradatro.android.results.features.statistics2.modules.filter.timeframe.model

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.statistics2.data.StatisticsTimeUnit
import com.dradatro.android.results.features.statistics2.modules.filter.timeframe.formatter.WeekRangeDisplayFormatter
import com.dradatro.android.results.features.statistics2.modules.filter.timeframe.repo.TimeFrameSelectionRepo
import com.dradatro.android.results.features.statistics2.usecase.StatisticsFilterSettingsRepo
import com.dradatro.android.results.features.statistics2.usecase.StatisticsTimeFrameProviderUseCase
import com.dradatro.android.results.util.extension.setToStartOfDay
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.WEEK_OF_YEAR
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class TimeFrameDialogViewModel(
    private val persistSelection: Boolean,
    val timeUnit: StatisticsTimeUnit,
) {

    private val timeFrameProviderUseCase = StatisticsTimeFrameProviderUseCase()
    private val filterSettingsRepo = StatisticsFilterSettingsRepo()
    private val dispatcher: CoroutineDispatcher = RtDispatchers.IO
    /**
     * Null until init sets it; for All, init throws instead of publishing a state.
     */
    private val _viewState = MutableStateFlow<TimeFrameFilterViewState?>(null)
    val viewState: StateFlow<TimeFrameFilterViewState?>
        get() = _viewState
    /**
     * Filled only by the week branch of init, one entry per label and in the same order.
     */
    val selectableTimeUnits = ArrayList<StatisticsTimeUnit>()

    init {
        val calendar = Calendar.getInstance()
        val initialTimeMs = timeFrameProviderUseCase.timeFrameSelectionRepo.selectedTimeMillis
        val curTimeMs = calendar.timeInMillis
        if (timeUnit is StatisticsTimeUnit.Year) {
            _viewState.value = TimeFrameFilterViewState.YearView(
                initialTimeMs,
                curTimeMs,
                selectedDate = SelectedDate(year = timeUnit.year),
            )
        } else if (timeUnit is StatisticsTimeUnit.Month) {
            // Both month bounds are moved to midnight on day 1, so the range runs in whole months
            // from the earliest selectable month to the current one.
            val startTs = calendar.apply {
                timeInMillis = initialTimeMs
                setToStartOfDay()
                set(DAY_OF_MONTH, 1)
            }.timeInMillis
            val endTs = calendar.apply {
                timeInMillis = curTimeMs
                setToStartOfDay()
                set(DAY_OF_MONTH, 1)
            }.timeInMillis
            // The unit's month is stored one lower, so a month of 3 becomes 2 in SelectedDate.
            _viewState.value = TimeFrameFilterViewState.MonthView(
                startTs,
                endTs,
                selectedDate = SelectedDate(
                    year = timeUnit.year,
                    month = timeUnit.month - 1,
                ),
            )
        } else if (timeUnit is StatisticsTimeUnit.Week) {
            // The calendar has not been moved yet in this branch, so this is the current time.
            val endTs = calendar.timeInMillis
            val startTs = timeUnit.startOfWeek
            val startWeekIndex = weeksBetween(initialTimeMs, startTs, calendar)
            val endWeekIndex = weeksBetween(initialTimeMs, endTs, calendar)
            // The count from weeksBetween includes the selected week itself, so subtracting one
            // gives a zero-based index. If the selected week is the third from the earliest one,
            // the count is 3 and the index is 2.
            val selectedIndex = (startWeekIndex - 1).coerceIn(0, endWeekIndex)

            // weeksBetween moved the shared calendar, so it is reset before the labels are built
            // from the earliest week onward.
            calendar.timeInMillis = initialTimeMs
            // Each step formats the calendar's current week, records its unit and then advances
            // one week, producing endWeekIndex labels aligned with selectableTimeUnits.
            val weekLabels = Array(endWeekIndex) {
                val weekRange = WeekRangeDisplayFormatter.formatWeekRange(calendar)
                val weekStart = calendar.timeInMillis.toDuration(DurationUnit.MILLISECONDS)
                selectableTimeUnits.add(StatisticsTimeUnit.Week(weekStart))
                calendar.add(WEEK_OF_YEAR, 1)
                weekRange
            }
            _viewState.value = TimeFrameFilterViewState.WeekView(
                lastIndex = endWeekIndex - 1,
                selectedIndex = selectedIndex,
                labels = weekLabels,
            )
        } else if (timeUnit == StatisticsTimeUnit.All) {
            throw IllegalArgumentException("(ViewModel) TimeFrameFilter unit not supported")
        }
    }

    // Number of weeks from the start of the first anchor's week to the end of the second anchor's week.
    private fun weeksBetween(
        anchor1Ts: Long,
        anchor2Ts: Long,
        calendar: Calendar,
    ): Int {
        // The first anchor is moved to the first day of its week, keeping its time of day.
        val startOfFirstWeek = calendar.apply {
            timeInMillis = anchor1Ts
            set(DAY_OF_WEEK, firstDayOfWeek)
        }.timeInMillis
        // The second anchor is moved toward the last day of its week.
        val startOfLastWeek = calendar.run {
            timeInMillis = anchor2Ts
            set(DAY_OF_WEEK, firstDayOfWeek + 6)
            timeInMillis
        }
        // Whole days between the two are divided by 7 and rounded up. Anchors in the same week
        // give 6 days and 1 week; anchors a week apart give 13 days and 2 weeks.
        return ceil(
            TimeUnit.MILLISECONDS.toDays(startOfLastWeek - startOfFirstWeek)
                .div(7.toDouble())
        ).roundToInt()
    }

    fun save(timeFrame: StatisticsTimeUnit) {
        if (persistSelection) {
            // The launched job is not awaited, so save returns before anything is stored. The
            // filter settings are written before the unit is saved to the repository.
            CoroutineScope(dispatcher).launch {
                filterSettingsRepo.saveStatisticsFilterSettingsProto(customTimeFrameEnabled = true)
                timeFrameProviderUseCase.timeFrameSelectionRepo.save(timeFrame)
            }
        } else {
            // Without persistence, the unit is only selected, on the calling thread.
            timeFrameProviderUseCase.timeFrameSelectionRepo.select(timeFrame)
        }
    }

    sealed class TimeFrameFilterViewState {
        class WeekView(
            val lastIndex: Int,
            val selectedIndex: Int,
            val labels: Array<String>,
            val firstIndex: Int = 0,
        ) : TimeFrameFilterViewState()

        class MonthView(
            val startMillis: Long,
            val endMillis: Long,
            val selectedDate: SelectedDate,
        ) : TimeFrameFilterViewState()

        class YearView(
            val startMillis: Long,
            val endMillis: Long,
            val selectedDate: SelectedDate,
        ) : TimeFrameFilterViewState()
    }

    data class SelectedDate(
        val year: Int,
        val month: Int = 0,
        val day: Int = 1,
    )
}
