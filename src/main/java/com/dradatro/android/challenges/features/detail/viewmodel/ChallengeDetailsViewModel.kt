/*
 * Drives the challenge detail screen: it fetches a challenge by slug, turns results and failures
 * into UI models, and handles join, leave, share and leaderboard actions. Lasting screen states go
 * through challengesUiFlow, which the init block mirrors into currentUiModel and actionFlow.
 * One-off navigation effects go through effectFlow. extras.challenge is the shared current
 * challenge: startLoading seeds the screen from it, notifyUiModel replaces it with each loaded,
 * joined or left response, and most actions do nothing until it is set. All async work runs in
 * viewModelScope, and loadJob lets a join requested before loading finishes wait for the fetch.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.challenges.config.LeaderboardParams
import com.dradatro.android.challenges.error.BlockingRestrictionException
import com.dradatro.android.challenges.tracking.ChallengeTracker
import com.dradatro.android.challenges.usecases.GetUserRankUseCase
import com.dradatro.android.events.domain.entities.EventsError
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.entities.events.CollaborationChallenge
import com.dradatro.android.events.domain.entities.events.CompetitionChallenge
import com.dradatro.android.events.domain.entities.events.Event
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.events.domain.usecases.FetchCompletionParticipantsUseCase
import com.dradatro.android.events.domain.usecases.FetchEventDetailsUseCase
import com.dradatro.android.events.domain.usecases.JoinEventUseCase
import com.dradatro.android.events.domain.usecases.LeaveEventUseCase
import com.dradatro.android.results.lite.R
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The monitor arrives through the constructor and is kept only as a ConnectivityReceiver, used for
 * connection checks and the reconnect flow.
 */
internal class ChallengeDetailsViewModel(
    application: Application,
    internal val extras: ChallengesExtras,
    internal val userRepo: UserRepo,
    internal val getUserRankUseCase: GetUserRankUseCase,
    private val joinEventUseCase: JoinEventUseCase,
    internal val leaveEventUseCase: LeaveEventUseCase,
    internal val fetchEventDetailsUseCase: FetchEventDetailsUseCase,
    internal val fetchCompletionParticipantsUseCase: FetchCompletionParticipantsUseCase,
    internal val tracker: ChallengeTracker,
    monitor: ConnectionStateMonitor
) : AndroidViewModel(application) {

    private val connectivityReceiver: ConnectivityReceiver = monitor

    /**
     * Replays the last screen state, so a collector that subscribes later still receives the
     * current state at once.
     */
    val challengesUiFlow: MutableSharedFlow<ChallengesUiModel> = MutableSharedFlow(replay = 1)

    val actionFlow: MutableSharedFlow<Any> = MutableSharedFlow(replay = 1)
    val stateFlow: MutableSharedFlow<Any?> = MutableSharedFlow(replay = 1)

    /**
     * One-off effects, not replayed
     */
    val effectFlow: MutableSharedFlow<Any> = MutableSharedFlow()

    /**
     * Holds the most recent loadChallenge coroutine; each loadChallenge call replaces it, and
     * onJoinChallenge attaches to it when no challenge is cached yet.
     */
    var loadJob: Job? = null

    /**
     * Builds view states from challenges and supplies the context used for every string lookup in
     * this class.
     */
    internal val uiStateBuilder = ChallengesDetailUiStateBuilder(application, userRepo)

    /**
     * Last state seen by the init collector; notifyUiModel edits it in place for collaboration
     * challenges.
     */
    internal var currentUiModel: ChallengesUiModel? = null

    /**
     * Ensures the reconnect listener is registered at most once, however often startLoading runs
     * while offline.
     */
    private var connectivityObserved = false

    /**
     * Every state emitted on challengesUiFlow is cached in currentUiModel and copied to
     * actionFlow, so both always carry the same latest value.
     */
    init {
        challengesUiFlow
            .onEach { uiModel ->
                currentUiModel = uiModel
                actionFlow.emit(uiModel)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Shows the challenge already carried by the extras before any network call, so the screen has
     * content while the fetch runs.
     */
    fun startLoading() {
        extras.challenge?.let {
            trackShowChallenge(it.id)
            val state = uiStateBuilder.buildChallengeViewState(it, false)
            notifyUiModel(ChallengeUiModel(it, state))
        }

        // Offline, only a deep-link source gets the full-screen no-internet state here; the first
        // offline start also arms the listener that calls loadChallenge on reconnect.
        if (connectivityReceiver.isConnected()) {
            loadChallenge()
            loadParticipantsCompleted()
        } else {
            if (extras.source == "DEEP_LINKING") showInternetErrorInDeepLinking()
            if (!connectivityObserved) {
                connectivityObserved = true
                registerInternetConnectivity()
            }
        }
    }

    fun loadChallenge() {
        loadJob = viewModelScope.launch {
            try {
                // The fetched event is cast to Challenge below, so a non-Challenge event ends in
                // the generic catch as a load error.
                val event = fetchEventDetailsUseCase.fetchDetails(getChallengeSlug(extras))

                val regions = event.eventGroup?.restrictions

                // A null group or a null restriction list counts as unrestricted.
                val isInvalidRegion = regions?.contains(EventGroup.Restriction.INVALID_REGION) ?: false

                if (isInvalidRegion) {
                    challengesUiFlow.emit(loadErrorState(getRestrictionError(event)).uiModel)
                } else {
                    val challenge = event as Challenge
                    notifyUiModel(ChallengeUiModel(challenge, uiStateBuilder.buildChallengeViewState(challenge, false)))
                }
                // Rank, completed participants and refresh hiding follow both branches, including
                // the region-error one.
                loadRank()
                loadParticipantsCompleted()
                effectFlow.emit(HideRefresh)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other failure, including a failed cast or a missing slug, becomes the state
                // chosen by loadErrorState.
                challengesUiFlow.emit(loadErrorState(e).uiModel)
            }
        }
    }

    /**
     * Only the first restriction decides: a list starting with INVALID_REGION yields
     * BlockingRestrictionException, while any other first entry or a null group yields a plain
     * UnknownHostException.
     */
    internal fun getRestrictionError(event: Event): Throwable {
        return when (event.eventGroup?.restrictions?.get(0)) {
            EventGroup.Restriction.INVALID_REGION ->
                BlockingRestrictionException(EventGroup.Restriction.INVALID_REGION)
            else -> UnknownHostException()
        }
    }

    internal fun getChallengeSlug(extras: ChallengesExtras): String {
        // An empty extras slug falls back to the cached challenge's slug; if that challenge is
        // also null the !! throws, which loadChallenge catches as a load error.
        return extras.slug.ifEmpty { extras.challenge?.slug!! }
    }

    /**
     * Deep-link opens get full-screen states from the builder, and other sources get an
     * ErrorMessage with false as its first argument. Restriction errors ignore the source:
     * INVALID_REGION maps to an error view with the location texts and the challenges icon, and
     * any other restriction maps to the service-unavailable state.
     */
    internal fun loadErrorState(e: Throwable): ChallengeUiModel {
        return when {
            e is EventsError.EventJoinRestrictionGroupError -> {
                when (e.restriction) {
                    EventGroup.Restriction.INVALID_REGION ->
                        ChallengeUiModel(
                            null,
                            ErrorViewState(
                                uiStateBuilder.context.getString(R.string.challenges_invalid_location_header_message),
                                uiStateBuilder.context.getString(R.string.challenges_invalid_location_message),
                                R.drawable.ic_challenges,
                                false
                            )
                        )
                    else -> uiStateBuilder.buildServiceUnavailableState()
                }
            }
            // Example: an UnknownHostException with source DEEP_LINKING gives
            // buildNoInternetState, while with any other source it gives an inline no-internet
            // message.
            e is EventsError.NoConnection || e is UnknownHostException -> {
                if (extras.source == "DEEP_LINKING") uiStateBuilder.buildNoInternetState() else ChallengeUiModel(
                    null,
                    ErrorMessage(false, uiStateBuilder.context.getString(R.string.challenges_no_internet_state))
                )
            }

            else -> {
                if (extras.source == "DEEP_LINKING") uiStateBuilder.buildServiceUnavailableState() else ChallengeUiModel(
                    null,
                    ErrorMessage(
                        false,
                        uiStateBuilder.context.getString(R.string.challenges_list_service_not_available_message)
                    )
                )
            }
        }
    }

    /**
     * Join failures always yield an inline ErrorMessage without a challenge. Only EventJoinError
     * passes true and the invalid-location text, and OtherError shares the no-internet text with
     * NoConnection.
     */
    internal fun joinErrorState(e: Exception): ChallengeUiModel {
        val er = when {
            e is EventsError.EventJoinError ->
                ErrorMessage(
                    true,
                    uiStateBuilder.context.getString(R.string.challenges_invalid_location_message)
                )
            e is EventsError.NoConnection || e is EventsError.OtherError ->
                ErrorMessage(
                    false,
                    uiStateBuilder.context.getString(R.string.challenges_no_internet_state)
                )
            else -> ErrorMessage(
                false,
                uiStateBuilder.context.getString(R.string.challenges_list_service_not_available_message)
            )
        }
        return ChallengeUiModel(null, er)
    }

    /**
     * Runs only when a challenge is cached; the work is handed to
     * ChallengeDetailsViewModelLoadParticipantsCompleted11 with this view model and that
     * challenge.
     */
    fun loadParticipantsCompleted() {
        extras.challenge?.let {
            viewModelScope.launch {
                ChallengeDetailsViewModelLoadParticipantsCompleted11(this@ChallengeDetailsViewModel, it).run()
            }
        }
    }

    /* --------------------- USER INTERACTION -------------------------- */

    fun onAboutFeedback() {
        // Tracks the click and then opens the about screen; without a cached challenge neither
        // happens.
        viewModelScope.launch {
            extras.challenge?.let {
                tracker.trackClickAbout(it)
                effectFlow.emit(AboutUiModel(it))
            }
        }
    }

    /**
     * Requires a cached challenge even though the emitted model carries none of its data.
     */
    fun onAboutPartners() {
        viewModelScope.launch {
            extras.challenge?.let {
                effectFlow.emit(PartnerAccountsUiModel())
            }
        }
    }

    /**
     * The three leaderboard handlers differ only in their tracking call and LeaderboardType:
     * PARTICIPANTS here, COUNTRY and GROUPS below.
     */
    fun onLeaderboardClicked() {
        extras.challenge?.let {
            viewModelScope.launch {
                tracker.trackClickParticipantLeaderboard(it)
                effectFlow.emit(ChallengesDetailUiStateBuilder.createLeaderboardUiModel(uiStateBuilder, it, LeaderboardParams.LeaderboardType.PARTICIPANTS))
            }
        }
    }

    fun onCampaignClicked(clipId: Int, url: String) {
        extras.challenge?.let {
            viewModelScope.launch {
                tracker.trackClickOnCampaignCard(it.id, clipId)

                effectFlow.emit(CampaignUiModel(url))
            }
        }
    }

    fun onFeedbackClicked() {
        viewModelScope.launch {
            val context = uiStateBuilder.challengeFormatter.context
            // The feedback URL comes from the challenges config resolved with the formatter's
            // context; no cached challenge is needed.
            val feedbackUrl = RtChallenges.getChallengesConfig(context).getFeedbackUrl()
            effectFlow.emit(FeedbackUiModel(feedbackUrl))
        }
    }

    fun onInvitePeopleClicked() {
        viewModelScope.launch {
            extras.challenge?.let {
                tracker.trackClickShareChallenge(it, "invite_button")

                // Tracks with the invite_button label, then emits InvitePeopleUiModel through
                // onPeopleClicked.
                onPeopleClicked(it)
            }
        }
    }

    fun onGetStartedClicked() {
        extras.challenge?.let {
            viewModelScope.launch {
                tracker.trackClickGetStarted(it)

                effectFlow.emit(GetStartedUiModel(it.sportTypes))
            }
        }
    }

    fun onShareWithPeopleClicked() {
        viewModelScope.launch {
            extras.challenge?.let {
                tracker.trackClickShareChallenge(it, "share_icon")

                // Tracks with the share_icon label; onShareClicked may still emit nothing for a
                // collaboration challenge with zero progress.
                onShareClicked(it)
            }
        }
    }

    fun onJoinChallenge() {
        viewModelScope.launch {
            val challenge = extras.challenge
            if (challenge != null) {
                // A challenge that has a group skips the whole join flow.
                if (!challenge.hasGroup()) {
                    try {
                        // Shows the joining spinner before the tracking and network calls.
                        challengesUiFlow.emit(loadingState(true).uiModel)

                        tracker.trackClickJoinChallenge(challenge, extras.source, extras.trigger)

                        // The user id is sent as a string; the response is cast to Challenge, so
                        // any other event type fails into joinErrorState.
                        val challengeResponse =
                            joinEventUseCase.invoke(challenge, userRepo.userId.invoke().toString()) as Challenge

                        // When the cached challenge has no marketingConsent, the CRM join is
                        // reported at once and the spinner is cleared.
                        if (extras.challenge?.marketingConsent == null) {
                            tracker.notifyCrmUserJoined(challenge)

                            challengesUiFlow.emit(loadingState(false).uiModel)
                        }

                        // true builds the joined variant; the welcome text and success flag are
                        // set on that state before it is wrapped.
                        val stateWhenJoined = uiStateBuilder.buildChallengeViewState(challengeResponse, true)

                        stateWhenJoined.userWelcomeMessage =
                            uiStateBuilder.challengeFormatter.getStringWithUserName(R.string.challenges_welcome_joined_message)
                        stateWhenJoined.showInitialSuccessJoinMessage = true

                        val uiModel = ChallengeUiModel(challengeResponse, stateWhenJoined)
                        val joinedState = uiModel.uiModel

                        if (joinedState is ChallengeViewState && joinedState.showInitialSuccessJoinMessage) {
                            // With a consent value, the state goes through
                            // ChallengeDetailsViewModelCheckMarketingConsent1; without one, the
                            // CRM is notified and the state is published directly.
                            if (extras.challenge?.marketingConsent != null) {
                                checkMarketingConsent(uiModel)
                            } else {
                                notifyWithMarketing(uiModel)

                                notifyUiModel(uiModel)
                            }
                        } else {
                            if (joinedState is ErrorMessage) {
                                notifyUiModel(loadingState(false))
                            }
                            notifyUiModel(uiModel)
                        }

                        // Rank is reloaded after every join that did not throw.
                        loadRank()
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        challengesUiFlow.emit(joinErrorState(e).uiModel)
                    }
                }
            } else {
                // No challenge yet: continue once the challenge has been loaded
                loadJob?.invokeOnCompletion {
                    // A null cause means the load finished normally; a failed or cancelled load,
                    // or a null loadJob, makes nothing happen. The loaded challenge is then shown
                    // with the success flag and routed through the same consent branch as a direct
                    // join.
                    if (it == null) {
                        extras.challenge?.let { chl ->
                            val state = uiStateBuilder.buildChallengeViewState(chl, false)
                            state.showInitialSuccessJoinMessage = true
                            val uiModel = ChallengeUiModel(chl, state)
                            if (chl.marketingConsent != null) {
                                checkMarketingConsent(uiModel)
                            } else {
                                notifyWithMarketing(uiModel)
                            }
                        }
                    }
                }
            }
        }
    }

    fun onLeaveChallengeClicked() {
        viewModelScope.launch {
            val formatter = uiStateBuilder.challengeFormatter
            // The leave confirmation text includes the user's first name, taken from the
            // formatter's user repo.
            val userName = formatter.userRepo.firstName.invoke()
            val msg = formatter.context.getString(R.string.challenges_leave_message, userName)
            effectFlow.emit(
                LeaveDialogUiModel(msg)
            )
        }
    }

    fun onLeaveChallenge() {
        extras.challenge?.let { challenge ->
            viewModelScope.launch {
                try {
                    // Leaving uses its own spinner flag; on success the response replaces the
                    // cached challenge through notifyUiModel.
                    challengesUiFlow.emit(leavingState(true).uiModel)

                    val leaveResponse =
                        leaveEventUseCase.invoke(
                            challenge
                        ) as Challenge

                    notifyUiModel(ChallengeUiModel(leaveResponse, uiStateBuilder.buildChallengeViewState(leaveResponse, false)))
                } catch (e: EventsError.OtherError) {
                    challengesUiFlow.emit(
                        leavingState(false).uiModel
                    )

                    challengesUiFlow.emit(loadErrorState(e).uiModel)
                } catch (e: EventsError.NoConnection) {
                    challengesUiFlow.emit(
                        leavingState(false).uiModel
                    )

                    challengesUiFlow.emit(loadErrorState(e).uiModel)
                }
            }
        }
    }

    fun onShareMySuccess() {
        viewModelScope.launch {
            val challenge = extras.challenge
            // Example: a CollaborationChallenge with completionProgress 0 emits nothing and one
            // with 5 emits a share model. A CompetitionChallenge always emits, and any other
            // Challenge subtype emits nothing.
            if (challenge != null &&
                ((challenge is CollaborationChallenge && challenge.completionProgress != 0L) || challenge is CompetitionChallenge)
            ) {
                effectFlow.emit(uiStateBuilder.buildShareUiModel(challenge))
            }
        }
    }

    fun onCountryLeaderboardClicked() {
        extras.challenge?.let {
            viewModelScope.launch {
                tracker.trackClickCountryLeaderboard(it)

                effectFlow.emit(ChallengesDetailUiStateBuilder.createLeaderboardUiModel(uiStateBuilder, it, LeaderboardParams.LeaderboardType.COUNTRY))
            }
        }
    }

    fun onCommunityLeaderboardClicked() {
        extras.challenge?.let {
            viewModelScope.launch {
                tracker.trackClickGlobalLeaderboard(it)

                effectFlow.emit(ChallengesDetailUiStateBuilder.createLeaderboardUiModel(uiStateBuilder, it, LeaderboardParams.LeaderboardType.GROUPS))
            }
        }
    }

    fun notifyCrmUserJoined() {
        extras.challenge?.let {
            // Only reports to the tracker; no state or effect is emitted.
            viewModelScope.launch { tracker.notifyCrmUserJoined(it) }
        }
    }

    /* --------------------- NAVIGATION EVENTS -------------------------- */

    fun loadingState(isJoining: Boolean): ChallengeUiModel {
        // The state carries no challenge, so notifyUiModel leaves extras.challenge unchanged when
        // given it.
        return ChallengeUiModel(null, LoadingUiModel(isJoining = isJoining))
    }

    private fun leavingState(isLeaving: Boolean): ChallengeUiModel {
        return ChallengeUiModel(null, LoadingUiModel(isLeaving = isLeaving))
    }

    internal fun onPeopleClicked(challenge: Challenge) {
        viewModelScope.launch {
            effectFlow.emit(InvitePeopleUiModel(challenge))
        }
    }

    internal fun onShareClicked(challenge: Challenge) {
        viewModelScope.launch {
            // Unlike onShareMySuccess, every non-collaboration challenge is shared here; only a
            // collaboration challenge with zero progress is skipped.
            if (challenge is CollaborationChallenge) {
                if (challenge.completionProgress != 0L) {
                    effectFlow.emit(uiStateBuilder.buildShareUiModel(challenge))
                }
            } else {
                effectFlow.emit(uiStateBuilder.buildShareUiModel(challenge))
            }
        }
    }

    internal fun showInternetErrorInDeepLinking() {
        viewModelScope.launch {
            // Same full-screen state that loadErrorState uses for deep-link connection failures.
            challengesUiFlow.emit(uiStateBuilder.buildNoInternetState().uiModel)
        }
    }

    /**
     * Publishes the state, then adopts its challenge as the cached one. The view is tracked only
     * when nothing was cached before, so a challenge already tracked by startLoading is not
     * tracked twice.
     */
    fun notifyUiModel(challengeUiModel: ChallengeUiModel) {
        viewModelScope.launch {
            challengesUiFlow.emit(challengeUiModel.uiModel)
            challengeUiModel.challenge?.let {
                if (extras.challenge == null) trackShowChallenge(it.id)
                extras.challenge = it as Challenge
            }
            // For collaboration challenges the cached state's welcome message is overwritten in
            // place, and nothing is re-emitted afterwards.
            if (extras.challenge is CollaborationChallenge) {
                val current = currentUiModel
                if (current is ChallengeViewState) {
                    current.userWelcomeMessage =
                        uiStateBuilder.challengeFormatter.getWelcomeMessage(
                            extras.challenge as CollaborationChallenge
                        )
                }
            }
        }
    }

    /* ---------------- Collaboration rank ---------------- */

    private fun loadRank() {
        viewModelScope.launch {
            // Rank loading is handed to ChallengeDetailsViewModelLoadRank1 with this view model.
            ChallengeDetailsViewModelLoadRank1(this@ChallengeDetailsViewModel).run()
        }
    }

    // Reloads the challenge once the connection is back
    internal fun registerInternetConnectivity() {
        // Every true value starts a fresh loadChallenge and false values are ignored; collection
        // lasts as long as viewModelScope.
        connectivityReceiver.sharedConnectivityFlow
            .onEach { isConnected ->
                if (isConnected) loadChallenge()
            }
            .launchIn(viewModelScope)
    }

    /* -------------------- MARKETING */

    internal fun notifyWithMarketing(challengeUiModel: ChallengeUiModel) {
        viewModelScope.launch {
            (challengeUiModel.challenge as? Challenge)?.let { tracker.notifyCrmUserJoined(it) }
        }
    }

    private fun checkMarketingConsent(challengeUiModel: ChallengeUiModel) {
        viewModelScope.launch {
            ChallengeDetailsViewModelCheckMarketingConsent1(this@ChallengeDetailsViewModel, challengeUiModel).run()
        }
    }

    internal fun trackShowChallenge(id: String) {
        viewModelScope.launch {
            // Passes whether the source is DEEP_LINKING, whether the cached challenge has a group
            // (false when none is cached), and the raw source.
            tracker.trackChallengeView(id, extras.source == "DEEP_LINKING", extras.challenge?.hasGroup() == true, extras.source)
        }
    }
}
