/*
 * Turns each emitted filter time unit into a selected and a saved time frame in
 * TimeFrameSelectionRepo. For the week, month, year and all-years presets it selects the repo's
 * preset selection, and otherwise it selects the unit built from the current date. It then saves a
 * remembered custom selection if one exists. Failing that, it saves the computed unit, moved back
 * one period when that period holds the first user activity and kept from starting before that
 * date. The first activity date is read once, when observing starts.
 */
package com.dradatro.android.results.features.statistics2.usecase

import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.statistics2.data.StatisticsFilterSettingsProto
import com.dradatro.android.results.features.statistics2.data.StatisticsTimeUnit
import com.dradatro.android.results.features.statistics2.data.toStatisticsTimeUnit
import com.dradatro.android.results.features.statistics2.modules.filter.timeframe.repo.TimeFrameSelectionRepo
import com.dradatro.android.results.util.extension.month
import com.dradatro.android.results.util.extension.year
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.Calendar
import kotlin.time.Duration.Companion.days

class StatisticsTimeUnitHandlerUseCase {

    private val timeFrameSelectionRepo = TimeFrameSelectionRepo
    private val filterSettingsRepo = StatisticsFilterSettingsRepo()

    /**
     * Each call to observeTimeUnitChanges launches one more collector in this scope.
     */
    val scope = CoroutineScope(RtDispatchers.io)

    fun observeTimeUnitChanges() {
        // Captured once per call, so a value stored later is not seen by an already running
        // collector.
        val firstDateMillis = timeFrameSelectionRepo.firstUserActivityDateMillis

        filterSettingsRepo.getStatisticsFilterTimeUnit()
            .onEach { savedTimeUnit ->
                var newTimeUnit = savedTimeUnit.toStatisticsTimeUnit(Calendar.getInstance())
                // ALL_YEARS sets no custom range, so lastCustomSelectedTimeUnit keeps its earlier
                // value, which is null after a save.
                when (savedTimeUnit) {
                    StatisticsFilterSettingsProto.TimeUnit.LAST_WEEK -> {
                        timeFrameSelectionRepo.lastSelectedTimeUnit = timeFrameSelectionRepo.weekSelection
                        timeFrameSelectionRepo.lastCustomSelectedTimeUnit =
                            timeFrameSelectionRepo.savedWeekSelection
                    }

                    StatisticsFilterSettingsProto.TimeUnit.LAST_MONTH -> {
                        timeFrameSelectionRepo.lastSelectedTimeUnit = timeFrameSelectionRepo.monthSelection
                        timeFrameSelectionRepo.lastCustomSelectedTimeUnit =
                            timeFrameSelectionRepo.savedMonthSelection
                    }

                    StatisticsFilterSettingsProto.TimeUnit.LAST_YEAR -> {
                        timeFrameSelectionRepo.lastSelectedTimeUnit = timeFrameSelectionRepo.yearSelection
                        timeFrameSelectionRepo.lastCustomSelectedTimeUnit =
                            timeFrameSelectionRepo.savedYearSelection
                    }

                    StatisticsFilterSettingsProto.TimeUnit.ALL_YEARS -> {
                        timeFrameSelectionRepo.lastSelectedTimeUnit = timeFrameSelectionRepo.allSelection

                    }

                    else -> {
                        /* no-op*/
                    }
                }

                // For units outside the four presets this keeps its earlier value, which is null
                // right after a save, so the unit built from now is selected.
                timeFrameSelectionRepo.lastSelectedTimeUnit?.let {
                    timeFrameSelectionRepo.select(it)
                } ?: timeFrameSelectionRepo.select(newTimeUnit)

                // The computed unit is adjusted and saved only when no custom selection was
                // remembered.
                timeFrameSelectionRepo.lastCustomSelectedTimeUnit?.let {
                    timeFrameSelectionRepo.save(it)
                } ?: run {
                    when (newTimeUnit) {
                        is StatisticsTimeUnit.Week -> {
                            // When the current week holds the first activity, a start one week
                            // earlier is taken. resolveTimeUnit then raises that start to
                            // firstDateMillis if it is earlier.
                            if (newTimeUnit.contains(firstDateMillis)) {
                                // One week earlier, taken from the week's time.
                                val newStartMillis =
                                    StatisticsTimeUnit.Week(newTimeUnit.time - 7.days)
                                        .time.inWholeMilliseconds
                                newTimeUnit =
                                    resolveTimeUnit(newTimeUnit.timeUnit, newStartMillis, firstDateMillis)
                            }
                        }

                        is StatisticsTimeUnit.Month -> {
                            if (newTimeUnit.contains(firstDateMillis)) {
                                // Cloned so that stepping back does not change the calendar held
                                // by the current unit.
                                var cal = newTimeUnit.calendar.clone() as Calendar
                                cal.timeInMillis = newTimeUnit.startMillis
                                // Calendar moves the year when needed, so a January start goes
                                // back to December of the year before.
                                cal.add(Calendar.MONTH, -1)

                                val newStartMillis = StatisticsTimeUnit.Month(
                                    year = cal.year(),
                                    month = cal.month() + 1
                                ).startMillis

                                newTimeUnit =
                                    resolveTimeUnit(newTimeUnit.timeUnit, newStartMillis, firstDateMillis)
                            }
                        }

                        is StatisticsTimeUnit.Year -> {
                            if (newTimeUnit.contains(firstDateMillis)) {
                                var cal = newTimeUnit.calendar.clone() as Calendar
                                cal.timeInMillis = newTimeUnit.startMillis
                                // For example, a start in 2024 becomes a start in 2023 before
                                // clamping.
                                cal.add(Calendar.YEAR, -1)

                                val newStartMillis = StatisticsTimeUnit.Year(
                                    year = cal.year(),
                                ).startMillis

                                newTimeUnit =
                                    resolveTimeUnit(newTimeUnit.timeUnit, newStartMillis, firstDateMillis)
                            }
                        }

                        else -> {}
                    }
                    // Reached whether or not the unit was moved back.
                    timeFrameSelectionRepo.save(newTimeUnit)
                }
            }.launchIn(scope)
    }

    companion object {
        /**
         * Clamps the start to at least firstDateMillis and then builds a unit of the saved kind
         * from that instant. For example, a start of 1000 with a first date of 5000 uses 5000,
         * while a start of 9000 stays 9000.
         */
        fun resolveTimeUnit(savedTimeUnit: StatisticsFilterSettingsProto.TimeUnit, startMillis: Long, firstDateMillis: Long): StatisticsTimeUnit {
            val newStartMillis = if (startMillis < firstDateMillis)
                firstDateMillis
            else startMillis

            return savedTimeUnit.toStatisticsTimeUnit(Calendar.getInstance().apply {
                timeInMillis = newStartMillis
            })
        }
    }
}
