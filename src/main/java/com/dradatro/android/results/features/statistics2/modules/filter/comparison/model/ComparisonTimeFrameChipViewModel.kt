/*
 * Turns the user's status, the comparison setting and the selected time unit into a single view
 * state for a comparison chip, and turns chip clicks into one-shot events. The init block collects
 * the three flows together for the lifetime of viewModelScope. Each combined emission stores the
 * status in active and, for an active user, the unit in timeUnit, then picks a
 * ComparisonViewState. onTimeFrameClick reads those two fields, so what a click emits depends on
 * the latest combined emission.
 */
package com.dradatro.android.results.features.statistics2.modules.filter.comparison.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.statistics2.data.StatisticsFilterSettingsProto
import com.dradatro.android.results.features.statistics2.data.StatisticsFilterSettingsProto.TimeUnit.ALL
import com.dradatro.android.results.features.statistics2.data.StatisticsFilterSettingsProto.TimeUnit.MONTH
import com.dradatro.android.results.features.statistics2.data.StatisticsFilterSettingsProto.TimeUnit.WEEK
import com.dradatro.android.results.features.statistics2.data.StatisticsFilterSettingsProto.TimeUnit.YEAR
import com.dradatro.android.results.features.statistics2.data.StatisticsTimeUnit
import com.dradatro.android.results.features.statistics2.usecase.StatisticsFilterSettingsRepo
import com.dradatro.android.results.features.statistics2.usecase.StatisticsTimeFrameProviderUseCase
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class ComparisonTimeFrameChipViewModel(
    private val statisticsFilterSettingsRepo: StatisticsFilterSettingsRepo = StatisticsFilterSettingsRepo(),
    timeFrameProviderUseCase: StatisticsTimeFrameProviderUseCase = StatisticsTimeFrameProviderUseCase(),
    userRepo: UserRepo = UserServiceLocator.getUserRepo(),
    application: Application = Locator.instance.appContext,
) : AndroidViewModel(application) {
    /**
     * Starts as null, so nothing reaches the UI until all three source flows have emitted once; as
     * a StateFlow it does not re-emit a state equal to the current one.
     */
    private val _viewStateFlow = MutableStateFlow<ComparisonViewState?>(null)

    /**
     * Collectors only ever see real states; the initial null is skipped.
     */
    val nonNullViewStateFlow = _viewStateFlow.filterNotNull()
    /**
     * Written inside the combine transform before onEach runs, and read by onTimeFrameClick; it
     * stays false until the first combined emission.
     */
    private var active = false
    /**
     * Updated only on the active path, so it stays null, or keeps an older unit, while the user is
     * not active.
     */
    private var timeUnit: StatisticsTimeUnit? = null

    /**
     * Created with no replay, so an event emitted while nothing collects is dropped rather than
     * delivered later.
     */
    private val _comparisonToggleEvents = MutableSharedFlow<Boolean>()
    val comparisonToggleEvents = _comparisonToggleEvents

    private val _timeUnitEvents = MutableSharedFlow<StatisticsTimeUnit>()
    val timeUnitEvents = _timeUnitEvents


    init {
        // Pairs the comparison flag with the selected time unit, remembering the user's active state
        combine(
            userRepo.isGoldUser.asFlow(),
            statisticsFilterSettingsRepo.timeFrameSelectionRepo.comparisonEnabled,
            timeFrameProviderUseCase.timeFrameSelectionRepo.selectedUnitFlow.filterNotNull()
        ) { isActive, comparisonEnabled, timeUnitChangeEvent ->
            active = isActive
            comparisonEnabled to timeUnitChangeEvent
        }.onEach { (comparisonEnabled, comparisonTimeUnit) ->
            if (!active) {
                // Inactive users get the add-unit prompt with isPremium false, except for ALL,
                // which maps to the all-time view for every user.
                if (comparisonTimeUnit.timeUnit != ALL) {
                    _viewStateFlow.emit(
                        ComparisonViewState.CompareEmptyStateView(
                            getChipTitle(comparisonTimeUnit.timeUnit),
                            false
                        )
                    )
                } else {
                    _viewStateFlow.emit(ComparisonViewState.CompareAllTimeView)
                }
            } else {
                // Stored before branching, so a click can forward the unit even when the chip
                // shows the all-time or empty state.
                timeUnit = comparisonTimeUnit
                if (comparisonTimeUnit.timeUnit == ALL) {
                    _viewStateFlow.emit(ComparisonViewState.CompareAllTimeView)
                } else if (!comparisonEnabled) {
                    _viewStateFlow.emit(
                        ComparisonViewState.CompareEmptyStateView(
                            getChipTitle(comparisonTimeUnit.timeUnit),
                            true
                        )
                    )
                } else {
                    // With comparison on, YEAR, MONTH and WEEK each get their own view carrying
                    // the unit's label; any other unit falls back to the empty-state view, whose
                    // title getChipTitle turns into "".
                    when (comparisonTimeUnit.timeUnit) {
                        YEAR -> {
                            _viewStateFlow.emit(
                                ComparisonViewState.CompareYearView(
                                    comparisonTimeUnit.getLabel(getApplication()),
                                    true
                                )
                            )
                        }
                        MONTH -> {
                            _viewStateFlow.emit(
                                ComparisonViewState.CompareMonthView(
                                    comparisonTimeUnit.getLabel(getApplication()),
                                    true
                                )
                            )
                        }
                        WEEK -> {
                            _viewStateFlow.emit(
                                ComparisonViewState.CompareWeekView(
                                    comparisonTimeUnit.getLabel(getApplication()),
                                    true
                                )
                            )
                        }
                        else -> {
                            _viewStateFlow.emit(
                                ComparisonViewState.CompareEmptyStateView(
                                    getChipTitle(comparisonTimeUnit.timeUnit),
                                    true
                                )
                            )
                        }
                    }

                }
            }

        }.launchIn(viewModelScope)
    }

    /**
     * Maps YEAR, MONTH and WEEK to their add-comparison strings; every other unit, including ALL,
     * yields an empty string.
     */
    private fun getChipTitle(timeUnit: StatisticsFilterSettingsProto.TimeUnit): String {
        return when (timeUnit) {
            YEAR -> getApplication<RtApplication>().getString(R.string.statistics_comparison_chip_title_add_year)
            MONTH -> getApplication<RtApplication>().getString(R.string.statistics_comparison_chip_title_add_month)
            WEEK -> getApplication<RtApplication>().getString(R.string.statistics_comparison_chip_title_add_week)
            else -> ""
        }
    }

    fun onResetClick() {
        // Runs on viewModelScope, so the update is cancelled if the ViewModel is cleared before it
        // finishes.
        viewModelScope.launch {
            statisticsFilterSettingsRepo.updateFilterSettings(
                resetToCurrentTimeStampOnEveryCall = false,
            )
        }
    }


    /**
     * An inactive user gets a toggle event of true; an active one gets the stored time unit, and
     * nothing is emitted while that unit is still null.
     */
    fun onTimeFrameClick() {
        viewModelScope.launch {
            if (!active) {
                _comparisonToggleEvents.emit(true)
            } else {
                timeUnit?.let {
                    _timeUnitEvents.emit(it)
                }
            }
        }
    }


}
