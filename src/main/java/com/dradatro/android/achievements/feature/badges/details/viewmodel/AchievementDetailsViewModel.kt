/*
 * Backs the details screen for one achievement and turns user taps into one-time events. The view
 * state is mapped once, at construction, from the achievement and user data, and nothing in this
 * class changes it afterward. Opening an activity and sharing both follow the same order: check a
 * precondition, record the action with the tracker, then emit an event for the UI. Sharing checks
 * connectivity before anything else, so a tap while offline only produces an error event and
 * nothing is tracked.
 */
package com.dradatro.android.achievements.feature.badges.details.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.achievements.config.data.AchievementsUserData
import com.dradatro.android.achievements.domain.Achievement
import com.dradatro.android.achievements.domain.ChallengeAchievement
import com.dradatro.android.achievements.domain.RaceAchievement
import com.dradatro.android.achievements.feature.AchievementShareData
import com.dradatro.android.achievements.feature.AchievementTracker
import com.dradatro.android.achievements.feature.badges.AchievementUiMapper
import com.dradatro.android.util.connectivity.ConnectionStateMonitor
import com.dradatro.android.util.connectivity.ConnectivityReceiver
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AchievementDetailsViewModel(
    private val achievement: Achievement,
    userData: AchievementsUserData,
    private val uiMapper: AchievementUiMapper,
    private val tracker: AchievementTracker,
    connectivityMonitor: ConnectionStateMonitor,
) : ViewModel() {

    /**
     * Only isConnected is used. It is read on every share tap rather than cached, so each attempt
     * sees the current connection state.
     */
    private val connectivityReceiver: ConnectivityReceiver = connectivityMonitor

    // All fields related to View State
    val state = MutableStateFlow<DetailsViewState>(DetailsViewState.Success(uiMapper.toUiModel(achievement, userData)))

    // All fields related to 1-time actions
    val events = MutableSharedFlow<ActionEvent>(extraBufferCapacity = 1)

    fun openActivityDetails() {
        viewModelScope.launch {
            // Only the last activity is opened, the one the check-activity button is shown for;
            // with none, nothing is tracked or emitted.
            val activityId = achievement.activities.lastOrNull() ?: return@launch

            // Tracking runs only after an activity id has been found, and it runs before the event
            // is emitted.
            tracker.trackViewActivitySuccess(achievement = achievement)
            // The event is the details ActionEvent from this package, not the compact one. The one
            // extra buffer slot lets a single emission go through without waiting for a slow
            // collector. With no collector and no replay, the event is dropped.
            events.emit(ActionEvent.OpenActivityDetails(activityId = activityId))
        }
    }

    fun openBadgeSharing() {
        viewModelScope.launch {
            if (!connectivityReceiver.isConnected()) {
                events.emit(ActionEvent.ShowErrorMessage())
                return@launch
            }

            // Only race and challenge achievements carry an id to share. Any other type yields
            // null, and the launch ends with no tracking and no event.
            val shareData = when (achievement) {
                is RaceAchievement -> AchievementShareData.RaceShareData(
                    title = achievement.title,
                    raceId = achievement.raceId
                )

                is ChallengeAchievement -> AchievementShareData.ChallengeShareData(
                    title = achievement.title,
                    challengeId = achievement.challengeId
                )

                else -> null
            } ?: return@launch

            tracker.trackShareSuccess(achievement = achievement)
            events.emit(ActionEvent.OpenAchievementSharing(shareData))
        }
    }
}
