/*
 * Shows a chip that summarises the selected statistics time frame and hands its clicks to a view
 * model. The view model comes from the hosting context's store. Clicks on the chip go to that view
 * model. Its state flow drives render, which sets the chip's enabled state, value colour and
 * label. Its click events build a time-frame filter dialog. Both flows are collected in
 * lifecycleScope, and the context must implement ViewModelStoreOwner or construction fails.
 */
package com.dradatro.android.results.features.statistics2.modules.filter.timeframe.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.dradatro.android.kotlinfunctions.util.GenericViewModelFactory
import com.dradatro.android.results.features.statistics2.modules.filter.timeframe.model.TimeFrameChipViewModel
import com.dradatro.android.results.lite.R
import com.dradatro.android.results.lite.databinding.ViewStatisticsTimeFrameChipBinding
import com.dradatro.android.themes.ThemeUtil
import com.dradatro.android.ui.components.chip.RtExtendedValueChip
import com.dradatro.android.ui.components.databinding.ViewExtendedValueChipBinding
import com.dradatro.android.ui.layout.lifecycleowners.LifecycleAwareFrameLayout
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TimeFrameChipView(
    context: Context, attrs: AttributeSet?
) : LifecycleAwareFrameLayout(context, attrs, 0) {

    private val binding: ViewStatisticsTimeFrameChipBinding
    private val valueChipBinding: ViewExtendedValueChipBinding
    private val viewModelLazy: Lazy<TimeFrameChipViewModel>
    private val disabledTextColorLazy: Lazy<Int>
    private val enabledTextColorLazy: Lazy<Int>

    private val disabledTextColor get() = disabledTextColorLazy.value
    private val enabledTextColor get() = enabledTextColorLazy.value

    internal val timeFrameViewModel get() = viewModelLazy.value

    init {
        // The layout is inflated without attaching and then added, so its root must be an
        // RtExtendedValueChip or the cast below throws.
        val view = LayoutInflater
            .from(context)
            .inflate(R.layout.view_statistics_time_frame_chip, this, false)
        addView(view)
        val chip = view as RtExtendedValueChip
        // The chip serves as both the binding's root and its time-frame chip.
        binding = ViewStatisticsTimeFrameChipBinding(chip, chip)
        valueChipBinding = ViewExtendedValueChipBinding.bind(chip)

        // Because the store belongs to the context, every chip created with the same context
        // shares one view model instance.
        val owner = this.context as? ViewModelStoreOwner
            ?: error("View context does not implement the ViewModelStoreOwner interface")
        // Although lazy, the view model is created during init because the flow collection below
        // reads it.
        viewModelLazy = ViewModelLazy(
            TimeFrameChipViewModel::class,
            { owner.viewModelStore },
            {
                GenericViewModelFactory(TimeFrameChipViewModel::class.java) {
                    TimeFrameChipViewModel()
                }
            }
        )
        // Both colours are resolved from the theme on first use, which is the first render.
        disabledTextColorLazy = lazy {
            ThemeUtil.resolveColorAttribute(android.R.attr.textColorTertiary, context)
        }
        enabledTextColorLazy = lazy {
            ThemeUtil.resolveColorAttribute(android.R.attr.textColorPrimary, context)
        }

        chip.setOnClickListener {
            timeFrameViewModel.onTimeFrameClicked()
        }

        timeFrameViewModel.viewStates
            .onEach { state -> render(state) }
            .launchIn(lifecycleScope)

        timeFrameViewModel.clickEventsShared
            .onEach {
                // Each click event supplies both the dialog component's data and its time unit.
                StatisticsTimeFrameFilterDialog(
                    context,
                    RtTimeFrameDialogComponent(context, false, it),
                    it.timeUnit
                )
            }
            .launchIn(lifecycleScope)
    }

    private fun render(state: TimeFrameChipViewModel.TimeFrameViewState) {
        val chip = binding.timeFrameChip
        // For example, an AllTimeView state disables the chip, gives the value the tertiary colour
        // and shows the all-time label.
        chip.isEnabled = state !is TimeFrameChipViewModel.TimeFrameViewState.AllTimeView
        valueChipBinding.valueView.setTextColor(if (chip.isEnabled) enabledTextColor else disabledTextColor)
        // Any state other than year, month or week falls back to the all-time label.
        val labelResource = when (state) {
            is TimeFrameChipViewModel.TimeFrameViewState.YearView -> R.string.statistics_timeframe_chip_title_selected_year
            is TimeFrameChipViewModel.TimeFrameViewState.MonthView -> R.string.statistics_timeframe_chip_title_selected_month
            is TimeFrameChipViewModel.TimeFrameViewState.WeekView -> R.string.statistics_timeframe_chip_title_selected_week
            else -> R.string.statistics_time_frame_chip_label_all
        }
        chip.label = context.getString(labelResource)
        chip.setValue(state.value)
    }
}
