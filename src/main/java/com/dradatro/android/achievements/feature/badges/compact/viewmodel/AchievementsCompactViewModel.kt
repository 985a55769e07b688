/*
 * Fetches a user's achievements and publishes the outcome as ViewState on a StateFlow, and sends
 * navigation requests as ActionEvent on a SharedFlow. loadAchievements stores the user data and
 * source, then runs the use case in viewModelScope. A non-empty result becomes badges, an empty
 * result becomes an empty or error state, and a failure becomes an error state. The first
 * NoConnection failure starts one connectivity collector that reloads with the stored arguments on
 * each reconnect. The open methods emit events, and openAchievementDetails reads the stored user
 * data and source, so loadAchievements must run first.
 */
package com.dradatro.android.achievements.feature.badges.compact.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.achievements.config.AchievementsConfig
import com.dradatro.android.achievements.config.data.AchievementsUserData
import com.dradatro.android.achievements.domain.AchievementError
import com.dradatro.android.achievements.domain.AchievementResult
import com.dradatro.android.achievements.domain.FetchAchievementsUseCase
import com.dradatro.android.achievements.feature.AchievementTracker
import com.dradatro.android.achievements.feature.AchievementUiSource
import com.dradatro.android.achievements.feature.badges.AchievementUiMapper
import com.dradatro.android.achievements.feature.badges.AchievementUiModel
import com.dradatro.android.results.lite.R
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class AchievementsCompactViewModel(
    private val fetchAchievementsUseCase: FetchAchievementsUseCase,
    private val connectivityReceiver: ConnectionStateMonitor,
    private val uiMapper: AchievementUiMapper,
    private val tracker: AchievementTracker,
) : ViewModel() {
    private var userData: AchievementsUserData = AchievementsUserData()
    /**
     * Set only in loadAchievements; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var uiSource: AchievementUiSource
    val viewStateFlow = MutableStateFlow<ViewState>(ViewState.Loading)
    /**
     * There is no replay, so an event emitted while nothing collects is dropped; the one-slot
     * buffer lets emit return without waiting for a slow collector.
     */
    val actionEvents = MutableSharedFlow<ActionEvent>(extraBufferCapacity = 1)
    /**
     * Keeps the connectivity collector from being launched more than once per ViewModel, however
     * many NoConnection errors arrive.
     */
    private var connectivityObserved = false

    fun loadAchievements(userData: AchievementsUserData, uiSource: AchievementUiSource) {
        this.userData = userData
        this.uiSource = uiSource
        viewModelScope.launch {
            when (val result = fetchAchievementsUseCase(userData.userGuid)) {
                is AchievementResult.Success -> {
                    if (result.value.isNotEmpty()) {
                        viewStateFlow.value =
                            ViewState.BadgesSuccess(result.value.map {
                                uiMapper.toUiModel(
                                    it,
                                    userData
                                )
                            })
                    } else {
                        // An empty list on the user's own profile shows an empty state with a call
                        // to action. On another user's profile it becomes an AchievementsNotFound
                        // error state that uses their first name.
                        val emptyListViewState = if (userData.isOwnUserProfile) {
                            // RUNNING gets the running strings; every other target app gets the
                            // training-app strings.
                            val (description, ctaLabel) = when (uiMapper.targetApp) {
                                AchievementsConfig.TargetApp.RUNNING ->
                                    R.string.achievements_badges_empty_state_description to
                                            R.string.achievements_badges_empty_state_cta

                                else ->
                                    R.string.achievements_badges_empty_state_training_app_description to
                                            R.string.achievements_badges_empty_state_cta_training
                            }
                            ViewState.EmptyList(
                                message = uiMapper.appContext.getString(description),
                                ctaText = uiMapper.appContext.getString(ctaLabel)
                            )
                        } else {
                            uiMapper.toErrorState(
                                firstName = userData.firstName,
                                throwable = AchievementError.AchievementsNotFound
                            )
                        }

                        viewStateFlow.value = emptyListViewState
                    }
                }
                is AchievementResult.Error -> {
                    if (result.error is AchievementError.NoConnection && !connectivityObserved) {
                        connectivityObserved = true

                        connectivityReceiver.sharedConnectivityFlow
                            .onEach { connected ->
                                if (connected) {
                                    viewStateFlow.value = ViewState.Loading
                                    // Reads the properties rather than the first call's
                                    // parameters, so a reconnect reloads whichever user was loaded
                                    // last.
                                    loadAchievements(
                                        this@AchievementsCompactViewModel.userData,
                                        this@AchievementsCompactViewModel.uiSource
                                    )

                                }
                            }
                            .launchIn(viewModelScope)
                    }

                    // The error stays shown until the connectivity flow reports true, which resets
                    // the state to Loading and fetches again.
                    viewStateFlow.value = uiMapper.toErrorState(userData.firstName, result.error)
                }
            }
        }
    }

    fun openAchievementDetails(uiModel: AchievementUiModel) {
        viewModelScope.launch {
            // The event is emitted before tracking, so tracking waits whenever emit suspends on a
            // full buffer.
            actionEvents.emit(ActionEvent.OpenRacesBadgeDetails(uiModel.achievement, userData))
            tracker.trackBadgeDetailsView(uiSource, uiModel.achievement)
        }
    }

    fun openCommunityTab() {
        viewModelScope.launch {
            actionEvents.emit(ActionEvent.OpenCommunityTab)
        }
    }
}
