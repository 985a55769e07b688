/*
 * Holds the logic for the statistics detail screen. On creation it starts the activity-date and
 * time-unit use cases. It then reads from the in-app feedback settings whether the statistics
 * feedback was already seen. It registers a listener on that preferences file. The seen flag and a
 * feature flag together decide whether a Show or Hide event goes out on a shared flow. onCleared
 * undoes the registration, the use-case scope and the Rx subscriptions.
 */
package com.dradatro.android.results.features.statistics

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.results.di.Locator
import com.dradatro.android.results.features.featureflags.Features
import com.dradatro.android.results.features.inappfeedback.FeedbackSubject
import com.dradatro.android.results.features.inappfeedback.InAppFeedbackSettings
import com.dradatro.android.results.features.statistics2.usecase.StatisticsTimeUnitHandlerUseCase
import com.dradatro.android.results.features.statistics2.usecase.UserActivitiesUseCase
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import statistics.StatisticsPrefsListener

class StatisticsDetailViewModel : ViewModel() {
    private val userActivitiesUseCase = UserActivitiesUseCase()
    val timeUnitHandlerUseCase = StatisticsTimeUnitHandlerUseCase()
    private val inAppFeedbackSettings: InAppFeedbackSettings = Locator.inAppFeedbackSettings
    private val disposables = CompositeDisposable()

    private val preferences: SharedPreferences =
        Locator.appContext.getSharedPreferences("in_app_feedback_settings", Context.MODE_PRIVATE)

    private val _viewState = MutableStateFlow<StatisticsDetailViewState?>(null)
    val viewState = _viewState

    /**
     * There is no replay, so an event emitted while no collector is active is dropped. The
     * one-slot buffer lets tryEmit succeed while a collector is briefly behind.
     */
    private val _viewEvent = MutableSharedFlow<ViewEvent>(extraBufferCapacity = 1)
    internal val sharedViewEvents: SharedFlow<ViewEvent> = _viewEvent

    private val preferenceListener = StatisticsPrefsListener(this)

    init {
        // Both calls run one after the other in a single coroutine, which is cancelled with the
        // view model.
        viewModelScope.launch {
            userActivitiesUseCase.getFirstUserActivityDate()
            timeUnitHandlerUseCase.observeTimeUnitChanges()
        }
        computeHasSeenFeedback()
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

    override fun onCleared() {
        // The time-unit use case runs in its own scope, so viewModelScope cancellation does not
        // reach it and it is cancelled here.
        timeUnitHandlerUseCase.scope.cancel()
        preferences.unregisterOnSharedPreferenceChangeListener(preferenceListener)
        disposables.dispose()
        super.onCleared()
    }

    /**
     * Each call adds a new subscription to disposables, and all of them are disposed together in
     * onCleared.
     */
    internal fun computeHasSeenFeedback() {
        inAppFeedbackSettings.hasSeenFeedbackSingle(FeedbackSubject.SUBJECT_TRAINING_STATISTICS_V2)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { hasSeenFeedback ->
                when {
                    // When the feature flag is off, neither branch matches and no event is
                    // emitted. With the flag on, seen=true gives Hide and seen=false gives Show.
                    Features.statisticsFeedbackComponentEnabled.getOrDefault() && hasSeenFeedback -> _viewEvent.tryEmit(ViewEvent.HideFeedbackComponent)
                    Features.statisticsFeedbackComponentEnabled.getOrDefault() && !hasSeenFeedback -> _viewEvent.tryEmit(ViewEvent.ShowFeedbackComponent)
                }
            }.also {
                disposables.add(it)
            }
    }

    sealed class StatisticsDetailViewState {
        object EmptyState : StatisticsDetailViewState()
    }

    sealed class ViewEvent {
        object ShowFeedbackComponent : ViewEvent()
        object HideFeedbackComponent : ViewEvent()
    }
}
