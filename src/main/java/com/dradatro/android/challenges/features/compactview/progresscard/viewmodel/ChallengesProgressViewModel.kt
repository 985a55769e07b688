/*
 * Builds the state of a compact challenges progress card. loadChallenges fetches events, turns up
 * to twenty of them into ProgressItemUiModel items and publishes ViewState.Success; every failure
 * goes through showError and becomes a ViewState.Error with an icon and a message. viewStateFlow
 * holds the current state for the UI, and uiEventFlow carries one-shot navigation events. The
 * first NoConnection error subscribes once to the connectivity flow, which then reloads the list
 * whenever the network comes back. refreshList patches one item of the current Success list
 * instead of reloading everything.
 */
package com.dradatro.android.challenges.features.compactview.progresscard.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.challenges.base.FeatureFlags
import com.dradatro.android.challenges.base.FeatureFlagsInteractor
import com.dradatro.android.challenges.features.mapper.ChallengeUiMapper
import com.dradatro.android.challenges.tracking.ChallengeTracker
import com.dradatro.android.events.domain.entities.EventsError
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.usecases.FetchEventsUseCase
import com.dradatro.android.events.features.ui.formatter.EventsFormatter
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class ChallengesProgressViewModel(
    featureFlags: FeatureFlagsInteractor,
    private val fetchEventsUseCase: FetchEventsUseCase,
    connectivityReceiver: ConnectionStateMonitor,
    private val challengeUiMapper: ChallengeUiMapper,
    private val challengeTracker: ChallengeTracker
) : ViewModel() {
    /**
     * Stored under the FeatureFlags type, so only its members are reachable here.
     */
    private val featureFlags: FeatureFlags = featureFlags
    private val connectivityReceiver: ConnectivityReceiver = connectivityReceiver

    val viewStateFlow = MutableStateFlow<ViewState>(ViewState.Init)
    /**
     * Events are not replayed, so a collector that subscribes later never sees an old navigation.
     * The one extra buffer slot lets emit return without suspending while a collector is busy.
     */
    val uiEventFlow = MutableSharedFlow<UiEvent>(replay = 0, extraBufferCapacity = 1)

    /**
     * Handles failures in coroutines launched with it. An EventsError keeps its kind; any other
     * throwable becomes OtherError and so ends in the generic try-again message.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        when (throwable) {
            is EventsError -> showError(throwable)
            else -> showError(EventsError.OtherError(UnsupportedOperationException()))
        }
    }

    /**
     * Set on the first NoConnection error and never reset, so at most one connectivity collector
     * is started for this ViewModel's lifetime.
     */
    private var isConnectivityRegistered = false

    fun loadChallenges() {
        viewModelScope.launch(exceptionHandler) {
            if (featureFlags.isFeatureEnabled()) {
                showError(ChallengesError.FeatureDisabled)
                return@launch
            }
            val allChallenges = fetchEventsUseCase.fetchEvents()
            if (allChallenges.isNotEmpty()) {
                // Only the first 20 events become cards; for example, 35 fetched events yield 20
                // items.
                val challenges = allChallenges.take(20)
                    .map { event ->
                        val participants: Long? = event.eventGroup?.memberCount
                        // Ended events get white text on a primary-coloured badge; other events
                        // get primary text on the active badge colour.
                        ProgressItemUiModel(
                            challenge = event as Challenge,
                            subtitle = challengeUiMapper.formatter.getParticipantsText(participants),
                            timeOfTheChallenges = EventsFormatter.getEventStatusText(
                                challengeUiMapper.formatter,
                                event.localizedStartTime,
                                event.localizedEndTime
                            ),
                            isOver = EventsFormatter.hasEventEnded(challengeUiMapper.formatter, event.endTime),
                            cardTextColor = if (EventsFormatter.hasEventEnded(challengeUiMapper.formatter, event.endTime)) {
                                challengeUiMapper.whiteColor
                            } else {
                                challengeUiMapper.primaryColor
                            },
                            badgeBackgroundColor = if (EventsFormatter.hasEventEnded(challengeUiMapper.formatter, event.endTime)) {
                                challengeUiMapper.primaryColor
                            } else {
                                challengeUiMapper.activeBadgeColor
                            }
                        )
                    }
                viewStateFlow.value = ViewState.Success(challenges)
            } else {
                // An empty fetch is shown as an error state rather than as an empty Success list.
                showError(ChallengesError.NoChallengesAvailable)
            }
        }
    }

    private fun showError(exception: Exception) {
        // The collector keeps running after the network returns, so each later switch to connected
        // sets Loading and calls loadChallenges again.
        if (exception is EventsError.NoConnection && !isConnectivityRegistered) {
            isConnectivityRegistered = true
            connectivityReceiver
                .sharedConnectivityFlow
                .onEach { isNetworkConnected ->
                    if (isNetworkConnected) {
                        viewStateFlow.value = ViewState.Loading
                        loadChallenges()
                    }
                }
                .launchIn(viewModelScope)
        }

        val context = challengeUiMapper.appContext
        // Matched by equality. NoConnection gets the crossed-out wifi icon, and FeatureDisabled
        // gets its own message. Every other error, including NoChallengesAvailable and OtherError,
        // gets the generic try-again message.
        viewStateFlow.value = when (exception) {
            EventsError.NoConnection -> ViewState.Error(
                R.drawable.wifi_crossed_out_32,
                context.getString(R.string.challenge_compact_view_error_state_no_internet_and_try_again)
            )
            ChallengesError.FeatureDisabled -> ViewState.Error(
                R.drawable.ic_ghost_neutral,
                context.getString(R.string.challenges_feature_not_available_message)
            )
            else -> ViewState.Error(
                R.drawable.ic_ghost_neutral,
                context.getString(R.string.challenge_compact_view_error_state_oops_and_try_again)
            )
        }
    }

    fun openHistoryOfChallenges() {
        viewModelScope.launch {
            challengeTracker.trackClickListOfChallenges()
            uiEventFlow.emit(UiEvent.OpenHistoryOfChallenges)
        }
    }

    /**
     * Does nothing unless a challenge is given and the current state is Success. Items whose
     * challenge id equals the given one are rebuilt with mapProgressItem, and the rest are kept.
     * For ids a, b, c and a refreshed b, the list becomes a, new b, c, in the same order.
     */
    fun refreshList(challenge: Event?) {
        val viewState = viewStateFlow.value
        if (challenge != null && viewState is ViewState.Success) {
            viewModelScope.launch(exceptionHandler) {
                val challengeProgressItems = viewState.challenges.map { item ->
                    when (item.challenge?.id) {
                        challenge.id -> challengeUiMapper.mapProgressItem(challenge)
                        else -> item
                    }
                }
                viewStateFlow.value = ViewState.Success(challengeProgressItems)
            }
        }
    }
}
