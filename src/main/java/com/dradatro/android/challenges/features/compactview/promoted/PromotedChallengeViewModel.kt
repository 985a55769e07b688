/*
 * Loads one challenge by id into a state flow and turns clicks on that loaded challenge into a
 * navigation event, tracking calls and a settings update. onLoadChallenge starts loading in
 * viewModelScope, and its exception handler turns any throwable into an Error state. Each load
 * stores screenName and uiSource, and the later click, dismiss and tracking calls reuse them.
 * Click and dismiss do nothing until a load has produced Success, so a load must succeed before
 * they have any effect.
 */
package com.dradatro.android.challenges.features.compactview.promoted

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.challenges.base.ChallengeFormatter
import com.dradatro.android.challenges.base.FeatureFlags
import com.dradatro.android.challenges.base.FeatureFlagsInteractor
import com.dradatro.android.challenges.features.compactview.progresscard.viewmodel.ProgressItemUiModel
import com.dradatro.android.challenges.features.mapper.ChallengeUiMapper
import com.dradatro.android.challenges.repository.ServiceLocator
import com.dradatro.android.challenges.tracking.ChallengeTracker
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.usecases.FetchEventDetailsUseCase
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.user2.UserServiceLocator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class PromotedChallengeViewModel(application: Application) : ViewModel() {

    /**
     * Init holds only until the first load finishes; after that the state is either Error or
     * Success.
     */
    sealed class ViewState {

        object Init : ViewState()

        data class Error(val message: String? = null) : ViewState()

        data class Success(
            val promotedChallenge: Challenge,
            val progressItemUiModel: ProgressItemUiModel
        ) : ViewState()
    }

    sealed class UiEvent {
        data class OpenChallengeDetails(
            val promotedChallenge: Challenge,
            val uiSource: String
        ) : UiEvent()
    }

    private val featureFlags: FeatureFlags = FeatureFlagsInteractor(application)

    private val fetchEventDetailsUseCase = FetchEventDetailsUseCase(
        dataSource = ServiceLocator.createEventRemoteDataSource(application)
    )

    private val settings = PromotedChallengeSettings(application)

    private val uiMapper = ChallengeUiMapper(
        ctx = application,
        formatter = ChallengeFormatter(
            app = application,
            userRepo = UserServiceLocator.getUserRepo3()
        )
    )

    private val tracker = ChallengeTracker(
        context = application,
        tracker = TrackingProvider.getInstance().commonTracker,
        userRepo = UserServiceLocator.getUserRepo3()
    )

    /**
     * Written by loadPromotedChallenge and the exception handler, and read by the click and
     * dismiss handlers.
     */
    val viewState = MutableStateFlow<ViewState>(ViewState.Init)

    /**
     * Both start empty and are replaced on each load; onLoadChallenge falls back to them when its
     * arguments are null.
     */
    private var screenName = ""
    private var uiSource = ""

    /**
     * With no replay, an event emitted while nothing is collecting is dropped; the single extra
     * slot lets emit return while a collector is still handling one event.
     */
    val uiEvents = MutableSharedFlow<UiEvent>(
        extraBufferCapacity = 1
    )

    /**
     * Only the onLoadChallenge launch uses this handler; the click and dismiss coroutines run
     * without it.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        viewState.value = ViewState.Error(throwable.message)
    }

    /**
     * When this is called directly rather than through onLoadChallenge, a failing fetch throws to
     * the caller instead of becoming an Error state.
     */
    suspend fun loadPromotedChallenge(challengeId: String, screenName: String, uiSource: String) {
        this.screenName = screenName
        this.uiSource = uiSource
        // true means the challenges kill switch is active
        if (featureFlags.isFeatureEnabled()) {
            viewState.value = ViewState.Error("Challenges kill switch is on")
            return
        } else {
            // A null result, or one that is not a Challenge, falls through to the Error branch
            // below.
            val challenge = fetchEventDetailsUseCase.fetchDetails(challengeId) as? Challenge
            if (challenge != null) {
                viewState.value =
                    ViewState.Success(challenge, uiMapper.mapProgressItem(challenge))
            } else {
                viewState.value = ViewState.Error("Promoted challenge is null")
            }
        }
    }

    fun onChallengeClicked() {
        viewModelScope.launch {
            // The state is read when the coroutine runs, so a reload that fails before then makes
            // this click do nothing.
            val challenge = (viewState.value as? ViewState.Success)?.promotedChallenge ?: return@launch
            uiEvents.emit(
                UiEvent.OpenChallengeDetails(
                    promotedChallenge = challenge,
                    uiSource = uiSource
                )
            )
            // This runs after emit returns, so a click still tracks even if no collector received
            // the event.
            tracker.trackPromotedChallengeClick(screenName, uiSource, challenge.id)
        }
    }

    fun onDismissClicked() {
        viewModelScope.launch {
            val challenge = (viewState.value as? ViewState.Success)?.promotedChallenge ?: return@launch

            val id = challenge.id

            // viewState is not changed here, so the challenge stays in Success after dismissal.
            settings.updateHiddenChallengeSet(id)

            tracker.trackPromotedChallengeDismiss(uiSource, id)
        }
    }

    internal fun onLoadChallenge(
        challengeId: String,
        screenName: String? = null,
        uiSource: String? = null
    ) {
        viewModelScope.launch(exceptionHandler) {
            // On the first load with null arguments, these fall back to empty strings.
            val nonNullScreenName = screenName ?: this@PromotedChallengeViewModel.screenName
            val nonNullUiSource = uiSource ?: this@PromotedChallengeViewModel.uiSource
            loadPromotedChallenge(challengeId, nonNullScreenName, nonNullUiSource)
        }
    }
}
