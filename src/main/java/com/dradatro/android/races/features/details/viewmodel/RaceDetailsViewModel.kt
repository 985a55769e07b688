/*
 * Drives a race details screen: it loads a race event by slug, turns it into view state through
 * RaceUiMapper, and handles join, leave, share, leaderboard and other taps. Output goes through
 * two shared flows. viewStateFlow replays the latest screen state (loading, success or error) to
 * each new collector. actionFlow carries one-off navigation, sharing and message events.
 * extras.race holds the last loaded race, and most handlers do nothing while it is null. Failures
 * in load, join and leave go through coroutine exception handlers that report the error, and a
 * lost connection starts watching connectivity so that loadEvents runs again once the connection
 * returns.
 */
package com.dradatro.android.races.features.details.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.events.domain.entities.EventsError
import com.dradatro.android.events.domain.entities.events.RaceEvent
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.events.domain.entities.leaderboard.LeaderboardValues
import com.dradatro.android.events.domain.usecases.FetchEventDetailsUseCase
import com.dradatro.android.events.domain.usecases.JoinEventUseCase
import com.dradatro.android.events.domain.usecases.LeaveEventUseCase
import com.dradatro.android.races.config.data.LeaderboardConfiguration
import com.dradatro.android.races.features.sharing.RacesSharingModel
import com.dradatro.android.races.features.toRaceCompactData
import com.dradatro.android.races.tracking.RacesTracker
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class RaceDetailsViewModel(
    private val extras: RaceExtras,
    private val userId: String,
    private val fetchEventDetailsUseCase: FetchEventDetailsUseCase,
    private val joinEventUseCase: JoinEventUseCase,
    private val leaveEventUseCase: LeaveEventUseCase,
    private val uiMapper: RaceUiMapper,
    private val connectionStateMonitor: ConnectionStateMonitor,
    private val racesTracker: RacesTracker,
    private val racesSharingModel: RacesSharingModel,
) : ViewModel() {
    /**
     * replay = 1 lets a collector that subscribes late, for example a recreated screen, get the
     * latest state straight away.
     */
    val viewStateFlow = MutableSharedFlow<RaceDetailsViewState>(replay = 1)
    /**
     * There is no replay, so events emitted while nobody collects are dropped. The one extra
     * buffer slot lets an emit go through without suspending while a collector is still handling
     * the previous event.
     */
    val actionFlow = MutableSharedFlow<ActionUiEvent>(extraBufferCapacity = 1)

    init {
        // emitSuccess uses neither exception handler, so it works here even though the handlers
        // declared below are not yet initialized when this init block runs.
        extras.race?.let { emitSuccess(it, false) }
    }

    /**
     * Used by loadEvents. Any exception that is not an EventsError is replaced by an OtherError
     * wrapping a new IllegalStateException, so the original cause does not reach the error
     * message.
     */
    private val errorHandler =
        CoroutineExceptionHandler { _, throwable ->
            if (throwable is EventsError) {
                notifyErrorViewState(throwable)
            } else {
                notifyErrorViewState(EventsError.OtherError(IllegalStateException()))
            }
        }

    /**
     * Used by join and leave. After reporting the error it re-emits the stored race as a
     * non-animated success, so the screen leaves LoadingJoin and shows the last known race again.
     */
    private val errorHandlerWithRetry =
        CoroutineExceptionHandler { _, throwable ->
            if (throwable is EventsError) {
                notifyErrorViewState(throwable)
            } else {
                notifyErrorViewState(EventsError.OtherError(IllegalStateException()))
            }
            extras.race?.let { emitSuccess(it, false) }
        }

    /**
     * With a marketing consent on both the old and the refetched race, the default 1000 ms delay
     * runs twice: once before the refetch and once after the MarketingConsent event. That is about
     * 2 s plus fetch time before the success state.
     */
    fun join(millisDelay: Long = 1000L) {
        viewModelScope.launch(errorHandlerWithRetry) {
            val race = extras.race ?: return@launch
            // Passed to emitSuccess as shouldAnimate, so a successful join is shown animated.
            val isDetailsPage = true

            viewStateFlow.emit(RaceDetailsViewState.LoadingJoin)

            val isActive = uiMapper.isActive(race.localizedStartTime, race.localizedEndTime)
            RacesTracker.trackClickOnJoinRace(racesTracker, race.id,race.slug,isActive)
            joinEventUseCase(race, userId)
            // Races with a marketing consent wait a bit before their details are fetched again
            if (race.marketingConsent != null) {
                delay(millisDelay)
            }
            // If the fetched event is not a RaceEvent, the cast throws and errorHandlerWithRetry
            // reports it as OtherError.
            val raceEvent = fetchEventDetailsUseCase.fetchDetails(race.slug) as RaceEvent
            // Stores the refetched race so later taps such as leave, share or leaderboard use the
            // joined state.
            extras.race = raceEvent

            // Checks the freshly fetched race, not the one the join started with.
            if (raceEvent.marketingConsent != null) {
                actionFlow.emit(ActionUiEvent.MarketingConsent(raceEvent))
                delay(millisDelay)
            }
            emitSuccess(raceEvent, isDetailsPage)
        }
    }

    fun onAboutPartnersClicked() {
        viewModelScope.launch {
            actionFlow.emit(ActionUiEvent.OpenPartnerAccountsOverview)
        }
    }

    /**
     * Fetches by extras.slug, not by extras.race, so it also works on first open. Connectivity
     * recovery calls it as well.
     */
    fun loadEvents() {
        viewModelScope.launch(errorHandler) {
            // The race is stored before the state is chosen, so even a region-blocked race sets
            // extras.race. Later errors then show as messages on actionFlow rather than as an
            // error screen.
            val race = (fetchEventDetailsUseCase.fetchDetails(extras.slug) as RaceEvent).also {
                extras.race = it
            }
            // A null eventGroup or null restrictions counts as allowed; only an explicit
            // INVALID_REGION restriction shows the fixed error state.
            val viewState = if (race.eventGroup?.restrictions?.contains(EventGroup.Restriction.INVALID_REGION) == true) {
                RaceDetailsViewState.Error(
                    icon = R.drawable.ic_ghost_neutral,
                    title = uiMapper.context.getString(R.string.races_sorry_error_title),
                    message = uiMapper.context.getString(R.string.races_invalid_country_error_message),
                )
            } else {
                val raceViewState = uiMapper.toRaceViewState(
                    race = race,
                    shouldAnimate = false,
                    onInviteClick = { openInvitePeople() },
                    onTrainingPlanClick = { openTrainingPlans() },
                )
                RaceDetailsViewState.Success(raceViewState, race)
            }
            viewStateFlow.emit(viewState)
            // Tracked on both the success and invalid-region paths, but only after the state has
            // been emitted.
            RacesTracker.trackRaceView(racesTracker, race.id)
        }
    }

    /**
     * Missing leaderboard values fall back to DISTANCE and ASC. For example, rankedBy DURATION
     * with a null sort gives DURATION and ASC.
     */
    fun openLeaderboard() {
        viewModelScope.launch {
            val race = extras.race ?: return@launch
            val rankBy = when (race.leaderboardValues?.rankedBy) {
                LeaderboardValues.RankBy.DURATION -> LeaderboardConfiguration.RankBy.DURATION
                LeaderboardValues.RankBy.DISTANCE -> LeaderboardConfiguration.RankBy.DISTANCE
                null -> LeaderboardConfiguration.RankBy.DISTANCE
            }

            val sortBy = when (race.leaderboardValues?.sort) {
                LeaderboardValues.SortBy.ASC -> LeaderboardConfiguration.SortBy.ASC
                LeaderboardValues.SortBy.DEC -> LeaderboardConfiguration.SortBy.DEC
                null -> LeaderboardConfiguration.SortBy.ASC
            }

            val configuration = LeaderboardConfiguration(
                raceId = race.id,
                sportTypes = race.sportTypes,
                rankedBy = rankBy,
                sortBy = sortBy,
                isRaceOver = uiMapper.isEnded(race.endTime),
            )
            // The click is tracked only after emit returns.
            actionFlow.emit(ActionUiEvent.OpenLeaderboard(configuration)).also {
                racesTracker.trackClickLeaderboard()
            }
        }
    }

    /**
     * Reached through the onInviteClick callback handed to the mapper. LoadingSharingLink goes out
     * first so the UI can show progress while the link is built.
     */
    private fun openInvitePeople() {
        viewModelScope.launch {
            val race = extras.race ?: return@launch
            actionFlow.emit(ActionUiEvent.LoadingSharingLink)
            val link = racesSharingModel.buildShareShortLinkMessage(race)
            racesTracker.trackInvitePeople()

            // Without an event group this falls back to the same plain ShareLink event as
            // onShareLinkClicked.
            val event: ActionUiEvent = when (val group = race.eventGroup) {
                null -> ActionUiEvent.ShareLink(link)
                else -> ActionUiEvent.InvitePeople(group, link)
            }
            actionFlow.emit(event)
        }
    }

    private fun openTrainingPlans() {
        viewModelScope.launch {
            // Tracking needs a stored race, but OpenTrainingPlans is emitted either way.
            extras.race?.id?.let { raceId -> racesTracker.trackClickTrainingPlans(raceId) }
            actionFlow.emit(ActionUiEvent.OpenTrainingPlans)
        }
    }

    fun onGiveFeedbackClicked() {
        viewModelScope.launch {
            val url = uiMapper.context.getString(R.string.races_give_feedback_url)
            actionFlow.emit(ActionUiEvent.OpenUrl(url))
        }
    }

    fun onLearnMoreClicked() {
        viewModelScope.launch {
            val race = extras.race ?: return@launch
            actionFlow.emit(ActionUiEvent.OpenLearnMore(race))
        }
    }

    /**
     * Differs from onConfirmAddingWorkoutGoalToRace only in the false flag, which goes to both the
     * tracker and the event.
     */
    fun onRejectAddingWorkoutGoalToRace() {
        viewModelScope.launch {
            val race = extras.race ?: return@launch
            racesTracker.trackSetWorkoutGoalForRace(race.id, false)
            actionFlow.emit(ActionUiEvent.AddingWorkoutGoalToRace(false, race.toRaceCompactData()))
        }
    }

    fun onConfirmAddingWorkoutGoalToRace() {
        viewModelScope.launch {
            val race = extras.race ?: return@launch
            racesTracker.trackSetWorkoutGoalForRace(race.id, true)
            actionFlow.emit(ActionUiEvent.AddingWorkoutGoalToRace(true, race.toRaceCompactData()))
        }
    }

    fun onShowLeaveConfirmation() {
        viewModelScope.launch {
            actionFlow.emit(ActionUiEvent.OpenLeaveDialog)
        }
    }

    /**
     * campaignPosition is used only for tracking; the url is opened unchanged.
     */
    fun onCampaignClicked(campaignPosition: Int, url: String) {
        viewModelScope.launch {
            val race = extras.race ?: return@launch
            racesTracker.trackClickOnCampaignCard(race.id, campaignPosition)
            actionFlow.emit(ActionUiEvent.OpenUrl(url))
        }
    }

    /**
     * Unlike join, no loading state is emitted. The use case returns the updated event, which is
     * cast, stored and then shown animated.
     */
    fun leave() {
        viewModelScope.launch(errorHandlerWithRetry) {
            val race = extras.race ?: return@launch

            val isActive = uiMapper.isActive(race.localizedStartTime, race.localizedEndTime)
            racesTracker.trackClickOnLeaveRace(race.id,isActive)
            val updatedRace = leaveEventUseCase(race) as RaceEvent
            extras.race = updatedRace
            emitSuccess(updatedRace, true)
        }

    }

    fun openStartRace() {
        viewModelScope.launch { actionFlow.emit(ActionUiEvent.OpenStartRace) }
    }

    fun onShareLinkClicked() {
        viewModelScope.launch {
            val race = extras.race ?: return@launch
            actionFlow.emit(ActionUiEvent.LoadingSharingLink)
            val url = racesSharingModel.buildShareShortLinkMessage(race)
            racesTracker.trackShareRace()
            actionFlow.emit(ActionUiEvent.ShareLink(url))
        }
    }

    fun openGuidancePopup() {
        viewModelScope.launch {
            actionFlow.emit(ActionUiEvent.OpenGuidancePopup)
        }
    }

    fun onShareSuccessClicked() {
        viewModelScope.launch {
            val race = extras.race ?: return@launch
            val viewState = uiMapper.toShareSuccessViewState(race)
            actionFlow.emit(ActionUiEvent.OpenSharingFeature(viewState))
            racesTracker.trackShareSuccess(race.id)
        }
    }

    /**
     * Launches its own coroutine so it can be called from init and from the exception handlers.
     * The two callbacks call back into this view model from the produced view state.
     */
    private fun emitSuccess(event: RaceEvent, shouldAnimate: Boolean) {
        viewModelScope.launch {
            val raceViewState = uiMapper.toRaceViewState(
                race = event,
                shouldAnimate = shouldAnimate,
                onInviteClick = { openInvitePeople() },
                onTrainingPlanClick = { openTrainingPlans() },
            )
            viewStateFlow.emit(RaceDetailsViewState.Success(raceViewState, event))
        }
    }

    /**
     * With no stored race there is nothing to keep on screen, so a full-screen error is shown: a
     * crossed-out wifi icon for NoConnection, the ghost icon otherwise. With a stored race, only a
     * transient message is emitted and the current content stays.
     */
    private fun notifyErrorViewState(error: EventsError) {
        viewModelScope.launch {
            if (extras.race == null) {
                val errorIcon = if (error == EventsError.NoConnection) {
                    R.drawable.wifi_crossed_out_32
                } else {
                    R.drawable.ic_ghost_neutral
                }
                viewStateFlow.emit(
                    RaceDetailsViewState.Error(
                        icon = errorIcon,
                        title = null,
                        message = uiMapper.formatter.getErrorMessage(error),
                    )
                )
            } else {
                actionFlow.emit(ActionUiEvent.ErrorMessage(uiMapper.formatter.getErrorMessage(error)))
            }
            // Only NoConnection starts connectivity watching; other errors need a manual retry.
            if (error is EventsError.NoConnection) {
                registerConnectivityInteractor()
            }
        }
    }

    /**
     * Keeps the collection started by registerConnectivityInteractor so repeated NoConnection
     * errors do not start a second collector.
     */
    private var connectivityJob: Job? = null

    private fun registerConnectivityInteractor() {
        viewModelScope.launch {
            // The check runs inside the launched coroutine, so two registrations already queued
            // before connectivityJob is set could each pass it.
            if (connectivityJob?.isActive == true) return@launch
            connectivityJob = connectionStateMonitor.sharedConnectivityFlow
                .onEach {
                    // Each true emission triggers a full reload. The collection keeps running
                    // after a successful load, so each later reconnect fetches again until
                    // viewModelScope is cleared.
                    if (it) {
                        loadEvents()
                    }
                }
                .launchIn(viewModelScope)
        }
    }
}
