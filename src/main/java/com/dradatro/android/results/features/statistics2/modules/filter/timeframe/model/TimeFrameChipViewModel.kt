/*
 * Turns the currently selected statistics time unit into a labelled view state for a time-frame
 * chip and relays taps on that chip. The init block collects the repository's selected-unit flow
 * on the injected dispatcher, remembers each non-null unit and emits a view state whose subtype
 * matches the unit kind. onTimeFrameClicked reads that remembered unit, so taps made before the
 * first unit arrives emit nothing.
 */
package com.dradatro.android.results.features.statistics2.modules.filter.timeframe.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.statistics2.data.StatisticsTimeUnit
import com.dradatro.android.results.features.statistics2.usecase.StatisticsTimeFrameProviderUseCase
import com.dradatro.android.results.util.extension.getYear
import com.dradatro.android.results.util.extension.startOfDay
import java.util.Calendar
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class TimeFrameChipViewModel(
    private val timeFrameProviderUseCase: StatisticsTimeFrameProviderUseCase = StatisticsTimeFrameProviderUseCase(),
    dispatchers: CoroutineDispatcher = RtDispatchers.io,
    application: Application = Locator.appContext
) : AndroidViewModel(application) {

    /**
     * The subtype carries the unit kind, so collectors can branch on the kind while showing the
     * same value text.
     */
    sealed class TimeFrameViewState(open val value: String) {
        data class YearView(override val value: String) : TimeFrameViewState(value)
        data class MonthView(override val value: String) : TimeFrameViewState(value)
        data class WeekView(override val value: String) : TimeFrameViewState(value)
        data class AllTimeView(override val value: String) : TimeFrameViewState(value)
    }

    private var selectedTimeUnit: StatisticsTimeUnit? = null
    /**
     * Starts as null until the first unit is collected, and viewStates filters that placeholder
     * out; as a StateFlow it keeps only the latest state and drops a state equal to the current
     * one.
     */
    private val viewState: MutableStateFlow<TimeFrameViewState?> = MutableStateFlow(null)
    val viewStates = viewState.filterNotNull()
    /**
     * Created with no replay and no buffer, so a click emitted while nothing collects
     * clickEventsShared is not delivered later.
     */
    private val clickEvents: MutableSharedFlow<StatisticsTimeUnit> = MutableSharedFlow()
    val clickEventsShared: SharedFlow<StatisticsTimeUnit> = clickEvents

    init {
        viewModelScope.launch(dispatchers) {
            timeFrameProviderUseCase.timeFrameSelectionRepo.selectedUnitFlow.filterNotNull().collect {
                selectedTimeUnit = it
                viewState.emit(
                    when (it) {
                        is StatisticsTimeUnit.Year -> TimeFrameViewState.YearView(
                            value = it.getLabel(getApplication())
                        )
                        is StatisticsTimeUnit.Month -> TimeFrameViewState.MonthView(
                            value = it.getLabel(getApplication())
                        )
                        is StatisticsTimeUnit.Week -> TimeFrameViewState.WeekView(
                            value = it.getLabel(getApplication())
                        )
                        is StatisticsTimeUnit.All -> {
                            // For All, the label is a year range rather than the unit's own label.
                            val startMillis = timeFrameProviderUseCase.timeFrameSelectionRepo.firstUserActivityDateMillis
                            val endCalendar = it.calendar
                            val endYear = endCalendar.getYear()
                            val startCalendar = Calendar.getInstance().apply {
                                startOfDay()
                                // Only the year of the first activity is read, so first activity
                                // in 2019 with an end calendar in 2024 yields "2019 - 2024".
                                timeInMillis = startMillis
                            }

                            TimeFrameViewState.AllTimeView(
                                value = "${startCalendar.getYear()} - $endYear"
                            )
                        }
                    }
                )
            }
        }
    }

    /**
     * Re-emits the last collected unit as a click event, or does nothing if none has been
     * collected yet.
     */
    fun onTimeFrameClicked() {
        viewModelScope.launch {
            selectedTimeUnit?.let {
                clickEvents.emit(it)
            }
        }
    }
}
