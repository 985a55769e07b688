/*
 * Shows a dialog body that lets the user pick a week, month or year for the statistics time-frame
 * filter, and saves the choice through TimeFrameDialogViewModel. View states from the view model
 * are collected only while the component's own lifecycle is started, which onShow and onDismiss
 * drive. showViewState renders each state into either the platform DatePicker (year or month) or
 * the week NumberPicker. positiveContentAction reads the picker for the view model's unit and
 * saves the matching StatisticsTimeUnit.
 */
package com.dradatro.android.results.features.statistics2.modules.filter.timeframe.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.results.features.statistics2.data.StatisticsTimeUnit
import com.dradatro.android.results.features.statistics2.modules.filter.timeframe.model.TimeFrameDialogViewModel
import com.dradatro.android.results.features.statistics2.modules.filter.timeframe.model.TimeFrameDialogViewModel.SelectedDate
import com.dradatro.android.results.features.statistics2.modules.filter.timeframe.model.TimeFrameDialogViewModel.TimeFrameFilterViewState
import com.dradatro.android.results.features.statistics2.modules.filter.timeframe.model.TimeFrameDialogViewModel.TimeFrameFilterViewState.MonthView
import com.dradatro.android.results.features.statistics2.modules.filter.timeframe.model.TimeFrameDialogViewModel.TimeFrameFilterViewState.WeekView
import com.dradatro.android.results.features.statistics2.modules.filter.timeframe.model.TimeFrameDialogViewModel.TimeFrameFilterViewState.YearView
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.RtDialogTimeframeComponentBinding
import com.dradatro.android.results.util.extension.month
import com.dradatro.android.results.util.extension.year
import com.dradatro.android.ui.components.dialog.RtDialogBaseComponent
import kotlinx.coroutines.flow.filterNotNull
import java.util.Calendar

@SuppressLint("ViewConstructor")
class RtTimeFrameDialogComponent(
    context: Context,
    allowAll: Boolean,
    statisticsTimeUnit: StatisticsTimeUnit
) : RtDialogBaseComponent(context), LifecycleOwner {

    /**
     * Built from the constructor arguments; timeUnit and selectableTimeUnits used below come from
     * it.
     */
    private val viewModel = TimeFrameDialogViewModel(allowAll, statisticsTimeUnit)
    private val binding = RtDialogTimeframeComponentBinding.bind(contentView)
    override val layoutResId: Int get() = R.layout.rt_dialog_timeframe_component
    /**
     * Looks up the platform DatePicker's internal month wheel by its "android" resource id; lazy,
     * so the lookup runs after the binding above has bound the picker.
     */
    private val monthPickerLazy = lazy {
        binding.statisticsDatePicker.findViewById<android.widget.NumberPicker>(
            resources.getIdentifier("month", "id", "android")
        )
    }
    private val monthPicker: android.widget.NumberPicker by monthPickerLazy
    /**
     * Starts in INITIALIZED; onShow and onDismiss drive it forward.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry


    init {
        // launchWhenStarted holds the collection until onShow moves the registry to STARTED, and
        // lifecycleScope cancels it once onDismiss reaches DESTROYED; null states are dropped
        // before rendering.
        lifecycleScope.launchWhenStarted {
            viewModel.viewState.filterNotNull().collect {
                showViewState(it)
            }
        }
    }

    /**
     * All three pickers are read, but only the one matching the view model's unit is used. The
     * week value serves as an index into selectableTimeUnits, since showViewState set the week
     * wheel's range and selection from the view state's indices.
     */
    override fun positiveContentAction() {
        val month = binding.statisticsDatePicker.month
        val year = binding.statisticsDatePicker.year
        val week = binding.statisticsWeekPicker.value

        when (viewModel.timeUnit) {
            is StatisticsTimeUnit.Week -> {
                viewModel.save(viewModel.selectableTimeUnits[week])
            }

            is StatisticsTimeUnit.Month -> {
                // One is added to the picker's month, so a picker month of 0 is saved as month 1.
                viewModel.save(StatisticsTimeUnit.Month(year = year, month = month + 1))
            }

            is StatisticsTimeUnit.Year -> {
                viewModel.save(StatisticsTimeUnit.Year(year = year))
            }

            // All has no picker in this component, so reaching this branch throws.
            StatisticsTimeUnit.All -> throw IllegalArgumentException("(ViewModel) TimeFrameFilter unit not supported")
        }
    }

    override fun onShow() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDismiss() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    internal fun showViewState(timeFrameFilterViewState: TimeFrameFilterViewState) {
        when (timeFrameFilterViewState) {
            is YearView -> {
                configureDatePicker(
                    minDate = timeFrameFilterViewState.startMillis,
                    maxDate = timeFrameFilterViewState.endMillis,
                    date = timeFrameFilterViewState.selectedDate
                )
                monthPicker.isVisible = false
            }

            is MonthView -> {
                // Read before configureDatePicker, so the slice below takes its labels from the
                // month names as they stood before the new bounds were applied.
                val initialMonthNameArray = monthPicker.displayedValues

                configureDatePicker(
                    minDate = timeFrameFilterViewState.startMillis,
                    maxDate = timeFrameFilterViewState.endMillis,
                    date = timeFrameFilterViewState.selectedDate
                )
                with(monthPicker) {
                    // Without wrapping, scrolling stops at the first and last allowed month.
                    wrapSelectorWheel = false

                    val minCalendar = Calendar.getInstance().apply {
                        timeInMillis = timeFrameFilterViewState.startMillis
                    }
                    val minMonth = minCalendar.month()
                    val minYear = minCalendar.year()

                    val maxCalendar = Calendar.getInstance().apply {
                        timeInMillis = timeFrameFilterViewState.endMillis
                    }

                    val maxMonth = maxCalendar.month()
                    val maxYear = maxCalendar.year()

                    // only narrow the month wheel when the whole range lies within one year
                    if (minYear == maxYear && minMonth <= maxMonth) {
                        // Example: with months counted from 0, a range from March to June of one
                        // year gives minMonth 2 and maxMonth 5; the wheel runs 2..5 and
                        // copyOfRange(2, 6) yields the four matching labels. When the range spans
                        // years, the wheel keeps the DatePicker's own range.
                        minValue = minMonth
                        maxValue = maxMonth
                        displayedValues = initialMonthNameArray.copyOfRange(minMonth, maxMonth + 1)
                    }
                }
            }

            is WeekView -> {
                // Week selection uses only the NumberPicker, so the date picker is hidden.
                binding.statisticsDatePicker.isVisible = false

                binding.statisticsWeekPicker.run {
                    isVisible = true
                    // Example: firstIndex 0 and lastIndex 9 need exactly ten labels in the line
                    // after next.
                    setRange(timeFrameFilterViewState.firstIndex, timeFrameFilterViewState.lastIndex)
                    value = timeFrameFilterViewState.selectedIndex
                    displayedValues = timeFrameFilterViewState.labels
                    wrapSelectorWheel = false

                    (children.first() as EditText).run {
                        isFocusable = false
                        inputType = InputType.TYPE_NULL
                    }
                }
            }
        }
    }


    /**
     * Sets the bounds before updateDate so the date is applied within the new range, and shows the
     * date picker in place of the week picker. It blocks focus on both pickers' inner views and
     * hides the day wheel, so only the month and year wheels remain; the year view then hides the
     * month wheel too.
     */
    private fun configureDatePicker(
        minDate: Long,
        maxDate: Long,
        date: SelectedDate
    ) {
        with(binding) {
            statisticsDatePicker.minDate = minDate
            statisticsDatePicker.maxDate = maxDate
            statisticsDatePicker.updateDate(date.year, date.month, date.day)
            statisticsDatePicker.isVisible = true
            statisticsWeekPicker.isVisible = false

            statisticsDatePicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            statisticsWeekPicker.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

            statisticsDatePicker.findViewById<View>(resources.getIdentifier("day", "id", "android")).isVisible = false
        }
    }
}

/**
 * Sets the picker's value range; the displayed values set afterwards must have one label per value.
 */
private fun android.widget.NumberPicker.setRange(min: Int, max: Int) {
    minValue = min
    maxValue = max
}
