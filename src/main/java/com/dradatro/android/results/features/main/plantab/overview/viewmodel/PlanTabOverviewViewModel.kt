/*
 * Loads the plan list for the plan tab overview and exposes it as state, while relaying plan
 * clicks as one-off events. At creation, init subscribes to the user's gender. Each gender
 * emission triggers one getAllPlans call with the experiment flag. Non-empty results become the
 * current ViewState, which the UI reads through filteredViewState. Clicks enter through
 * onPlanClicked and leave through events.
 */
package com.dradatro.android.results.features.main.plantab.overview.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.apm.ResultsAPMUtils
import com.dradatro.android.results.co.RtDispatchers
import com.dradatro.android.results.features.featureflags.ABExperiments
import com.dradatro.android.results.features.main.plantab.model.PlanData
import com.dradatro.android.results.features.main.plantab.overview.model.PlanTabOverviewInteractor
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

class PlanTabOverviewViewModel : ViewModel() {

    data class ViewState(
        val planData: List<PlanData>,
        val useSuggestedPlan: Boolean
    )

    sealed class ViewEvents {
        data class PlanClicked(val planData: PlanData) : ViewEvents()
    }

    // Dependencies.
    private val interactor: PlanTabOverviewInteractor = PlanTabOverviewInteractor()

    /**
     * Read once when the view model is created, so a later change to the variant does not affect
     * this instance. The same value goes both to the interactor and into every ViewState.
     */
    private val useSuggestedPlan = ABExperiments.trainingPlanSuggestion2.variant.value as Boolean

    private val backgroundDispatcher: CoroutineDispatcher = RtDispatchers.io

    private val _viewState = MutableStateFlow<ViewState?>(null)
    /**
     * Hides the initial null, so collectors see only loaded state. A late collector receives the
     * latest loaded value.
     */
    val filteredViewState = _viewState.filterNotNull()

    /**
     * No replay and one spare slot. emit does not suspend while a slot is free, but a click
     * emitted while nothing collects is dropped.
     */
    private val mutableEvents = MutableSharedFlow<ViewEvents>(extraBufferCapacity = 1)
    val events: SharedFlow<ViewEvents> = mutableEvents.asSharedFlow()

    init {
        viewModelScope.launch(backgroundDispatcher) {
            // flatMapSingle does not cancel earlier requests when a new gender arrives, so results
            // of overlapping loads can arrive in any order. The later catch reports an error and
            // ends the stream, so no further gender changes are loaded after a failure.
            interactor.getUserGenderObservable()
                .subscribeOn(Schedulers.io())
                .flatMapSingle { gender -> interactor.getAllPlans(gender, useSuggestedPlan) }
                .asFlow()
                .catch { e -> ResultsAPMUtils.reportPlanTabError(e) }
                .collect { planData ->
                    if (planData.isNotEmpty()) {
                        // An empty list keeps the previous state. Because StateFlow skips values
                        // equal to the current one, an identical ViewState is not re-emitted.
                        _viewState.value = ViewState(
                            planData = planData,
                            useSuggestedPlan = useSuggestedPlan
                        )
                    }
                }
        }
    }

    fun onPlanClicked(planData: PlanData) {
        viewModelScope.launch(backgroundDispatcher) {
            // Runs on the IO dispatcher and returns at once. The event reaches the UI through
            // events.
            mutableEvents.emit(ViewEvents.PlanClicked(planData))
        }
    }
}
