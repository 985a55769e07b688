/*
 * Drives the statistics time-range chips: premium users' choices are saved as a time unit, while
 * free users may only pick the month chip and any other chip opens the paywall. The init collector
 * combines premium status with the stored time unit and publishes a Premium state naming the
 * checked chip. Free users stay on the default NonPremium state. A chip picked while free is held
 * in selectedChipId and replayed through onChipsCheckedChanged once the user turns premium.
 */
package com.dradatro.android.results.features.statistics.compact.chips

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.common.util.tracking.AdjustTracker
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.statistics2.data.StatisticsFilterSettingsProto
import com.dradatro.android.results.features.statistics2.usecase.StatisticsFilterSettingsRepo
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class StatisticsChipsViewModel : ViewModel() {

    sealed class ViewState {
        class Premium(val selectedChipId: Int = R.id.statisticChipMonth) : ViewState()
        class NonPremium(val selectedChipId: Int = R.id.statisticChipMonth) : ViewState()
    }

    sealed class Event {
        object ShowPremiumPaywall : Event()
    }

    var selectTracking: StatisticsFilterSelectTracking? = null

    private val dispatcher = RtDispatchers.io

    private val adjustTracker = AdjustTracker.getInstance()
    private val filterSettingsRepo = StatisticsFilterSettingsRepo()
    private val userRepo = Locator.instance.userRepo
    /**
     * Premium status sampled once at construction; comparing it with the live flow later shows
     * whether the user upgraded during this view model's life.
     */
    private val isPremium = userRepo.isGoldUser()
    /**
     * Chip a free user asked for before the paywall; null when nothing is pending or once month is
     * chosen.
     */
    private var selectedChipId: Int? = null

    val viewState = MutableStateFlow<ViewState>(
        ViewState.NonPremium()
    )

    /**
     * One buffered slot lets emit return without suspending while a collector is still busy with
     * the previous event.
     */
    val events = MutableSharedFlow<Event>(extraBufferCapacity = 1)


    init {
        viewModelScope.launch(dispatcher) {
            // Only premium emissions change the state, so for a free user viewState keeps its
            // initial NonPremium value.
            combine(
                userRepo.isGoldUser.asFlow(),
                filterSettingsRepo.getStatisticsFilterTimeUnit()
            ) { premiumUser, timeUnit ->
                premiumUser to timeUnit
            }.collect { (premiumUser, timeUnit) ->
                if (premiumUser) {
                    // user became premium after the paywall: apply the chip picked while still free
                    if (!isPremium) {
                        // Replayed in its own coroutine rather than suspending this collector; the
                        // saved time unit then comes back through the combined flow and picks the
                        // chip.
                        selectedChipId?.let { pendingChipId ->
                            viewModelScope.launch(dispatcher) {
                                onChipsCheckedChanged(pendingChipId)
                            }
                            selectedChipId = null
                        }
                    }

                    // Example: a stored unit of YEAR gives statisticChipYear, and a unit outside
                    // the four listed falls back to the month chip.
                    val chipId = selectedChipId ?: when (timeUnit) {
                        StatisticsFilterSettingsProto.TimeUnit.WEEK -> R.id.statisticChipWeek
                        StatisticsFilterSettingsProto.TimeUnit.MONTH -> R.id.statisticChipMonth
                        StatisticsFilterSettingsProto.TimeUnit.YEAR -> R.id.statisticChipYear
                        StatisticsFilterSettingsProto.TimeUnit.ALL -> R.id.statisticChipAllTime
                        else -> R.id.statisticChipMonth
                    }

                    viewState.value = ViewState.Premium(chipId)
                }
            }
        }
    }

    /**
     * Does nothing while selectTracking is unset, so the host must assign it for selections to be
     * reported.
     */
    private fun trackSelection(){
        selectTracking?.let {
            adjustTracker.trackFeatureInteraction(it.label, it.trackingSource)
        }
    }

    private suspend fun handleMonthSelection() {
        filterSettingsRepo.saveStatisticsFilterSettingsProto(unit = StatisticsFilterSettingsProto.TimeUnit.MONTH)
        trackSelection()
    }

    suspend fun onChipsCheckedChanged(
        checkedId: Int
    ) {
        // Reads premium status live rather than the cached flag, so a user who has upgraded is
        // handled as premium.
        if (userRepo.isGoldUser()) {
            // Ids other than the four chips are ignored for premium users and save nothing.
            when (checkedId) {
                R.id.statisticChipWeek -> {
                    filterSettingsRepo.saveStatisticsFilterSettingsProto(unit = StatisticsFilterSettingsProto.TimeUnit.WEEK)
                    trackSelection()
                }
                R.id.statisticChipMonth -> {
                    handleMonthSelection()
                }
                R.id.statisticChipYear -> {
                    filterSettingsRepo.saveStatisticsFilterSettingsProto(unit = StatisticsFilterSettingsProto.TimeUnit.YEAR)
                    trackSelection()
                }
                R.id.statisticChipAllTime -> {
                    filterSettingsRepo.saveStatisticsFilterSettingsProto(unit = StatisticsFilterSettingsProto.TimeUnit.ALL)
                    trackSelection()
                }
            }
        } else {
            when (checkedId) {
                // Month is the one free option, so it clears any pending choice and saves
                // directly.
                R.id.statisticChipMonth -> {
                    selectedChipId = null
                    handleMonthSelection()
                }
                else -> {
                    selectedChipId = checkedId
                    // Resetting to NonPremium puts the checked chip back on month while the
                    // paywall shows.
                    viewState.value = ViewState.NonPremium()

                    events.emit(Event.ShowPremiumPaywall)
                }
            }
        }

    }
}
