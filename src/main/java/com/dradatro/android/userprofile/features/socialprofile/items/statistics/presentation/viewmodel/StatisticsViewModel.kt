/*
 * Loads a user's sport statistics for the last 30 days, builds one list item per sport, and
 * compares the selected sport with the signed-in user's own numbers. updateUserData is the entry
 * point. It stores the data and launches loadSessions. loadSessions fills results and viewState,
 * then launches updateComparisonViewState for index 0. Two flows are exposed: viewState carries
 * the sport list or an error, and comparisonViewState carries the side-by-side comparison, which
 * is set to Removed when the viewed user is the signed-in user. The comparison reads the selected
 * item back from viewState, so viewState must be set before it runs.
 */
package com.dradatro.android.userprofile.features.socialprofile.items.statistics.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dradatro.android.formatter.DistanceFormatter
import com.dradatro.android.formatter.DurationFormatter
import com.dradatro.android.formatter.FractionDigits
import com.dradatro.android.formatter.TimeFormatter
import com.dradatro.android.formatter.ZeroFormatter
import com.dradatro.android.network.statistics.domain.StatisticsMetrics
import com.dradatro.android.results.lite.R
import com.dradatro.android.sporttypes.SportType
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.comparison.CompareUserProgressUseCase
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.comparison.CompareUserSessionUseCase
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.entities.SessionStatisticsResponse
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.entities.StatisticsData
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.entities.StatisticsError
import com.dradatro.android.userprofile.features.socialprofile.items.statistics.domain.statistics.LoadUserStatisticsUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

internal class StatisticsViewModel(
    private val formatter: StatisticsFormatter,
    private val loadStatisticsUseCase: LoadUserStatisticsUseCase,
    private val compareProgressUseCase: CompareUserProgressUseCase,
    private val compareSessionUseCase: CompareUserSessionUseCase,
) : ViewModel() {

    /**
     * updateComparisonViewState checks this value, not its userData parameter, to decide whether
     * the comparison is removed.
     */
    internal var currentData: StatisticsData? = null

    /**
     * It is set only by loadSessions, so reading it before the first load has finished throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var results: SessionStatisticsResponse

    /**
     * Read once, when the view model is built, and compared with each StatisticsData.userGuid to
     * detect the own profile.
     */
    private val ownUserGuid: String = UserServiceLocator.getUserRepo3().guid.invoke()

    private val ownUserAvatar: String = UserServiceLocator.getUserRepo3().avatarUrl.invoke()

    val viewState = MutableStateFlow<StatisticsViewState>(StatisticsViewState.Loading)

    val comparisonViewState = MutableStateFlow<ComparisonViewState>(ComparisonViewState.Loading)

    fun getSportItems(): List<SportItemViewState> {
        val value = viewState.value
        // While the state is Loading or Error there are no items, so callers get an empty list.
        return if (value is StatisticsViewState.Success) value.sportItems else emptyList()
    }

    fun updateUserData(data: StatisticsData) {
        currentData = data
        // For the own profile, the comparison is marked Removed at once, before any loading
        // starts.
        if (isOwnUser(data)) {
            comparisonViewState.value = ComparisonViewState.Removed
        }

        viewModelScope.launch {
            try {
                loadSessions(data)
                delay(300)
            } catch (error: StatisticsError) {
                val errorImage: Int
                val errorMessage: String

                // Only StatisticsError is caught here, and any other exception escapes into
                // viewModelScope. Both "no statistics" errors share one icon and differ only in
                // their message.
                when (error) {
                    is StatisticsError.OwnUserWithoutStatisticsAvailable,
                    is StatisticsError.UserWithoutStatisticsAvailable -> {
                        errorImage = R.drawable.three_bars_64
                        // The own-user message takes no arguments, while the other-user message is
                        // formatted with that user's first name.
                        errorMessage = when (error) {
                            is StatisticsError.OwnUserWithoutStatisticsAvailable -> formatter.context.getString(
                                R.string.social_profile_statistics_no_statistics_for_you_yet_message
                            )
                            else -> formatter.context.getString(
                                R.string.social_profile_statistics_no_statistics_yet_message,
                                data.userFirstName
                            )
                        }
                    }
                    is StatisticsError.NotAllowedToSeeThisInfo -> {
                        errorImage = R.drawable.lock_closed_64
                        errorMessage = formatter.context.getString(
                            R.string.social_profile_statistics_unauthorized_data,
                            data.userFirstName
                        )
                    }
                    else -> {
                        errorImage = R.drawable.face_sad_64
                        errorMessage =
                            formatter.context.getString(R.string.social_profile_statistics_error_message)
                    }
                }

                viewState.value = StatisticsViewState.Error(
                    icon = errorImage,
                    message = errorMessage
                )

                // A failed load shows a comparison error for other users but still removes the
                // comparison on the own profile.
                comparisonViewState.value =
                    if (isOwnUser(data)) ComparisonViewState.Removed else ComparisonViewState.Error
            }
        }
    }

    /**
     * A null data makes the right side null, so the result is false.
     */
    private fun isOwnUser(data: StatisticsData?): Boolean = ownUserGuid == data?.userGuid

    private suspend fun loadSessions(data: StatisticsData) {
        // Statistics cover the last 30 days
        val past = Instant.now().plus(-30, ChronoUnit.DAYS)
        val now = Instant.now()

        // A StatisticsError thrown here skips the rest of loadSessions and lands in the catch
        // block of updateUserData.
        results = loadStatisticsUseCase.getUsersStatistics(
            ownUserGuid,
            data.userGuid,
            now.toEpochMilli(),
            past.toEpochMilli()
        )

        // The own profile lists the signed-in user's sessions, and any other profile lists the
        // viewed user's sessions.
        val sessions = if (isOwnUser(data)) {
            results.ownUserSessions
        } else {
            results.sessions
        }

        // The first sport starts selected. For example, three sessions give items with selected
        // set to true, false and false.
        val sportItems = sessions.mapIndexed { index, statistics ->
            SportItemViewState(
                selected = index == 0,
                sportIcon = SportType.getIconResId(
                    formatter.context,
                    statistics.sportType,
                    SportType.IconSize.ICON_SIZE_32
                ),
                sportName = SportType.getName(statistics.sportType, formatter.context),
                totalValueText = formatter.formatValue(statistics, statistics.metric),
                totalValueTitle = when (statistics.metric) {
                    // This when is exhaustive over the two metrics, as is the metricIcon one, so a
                    // new metric needs a branch in both.
                    StatisticsMetrics.DURATION -> formatter.context.getString(R.string.social_profile_statistics_total_duration)
                    StatisticsMetrics.DISTANCE -> formatter.context.getString(R.string.social_profile_statistics_total_distance)
                },
                activitiesCount = statistics.count.toString(),
                activitiesTitle = formatter.context.resources.getQuantityString(
                    R.plurals.social_profile_statistics_activities,
                    statistics.count,
                    statistics.count
                ),
                metricIcon = when (statistics.metric) {
                    StatisticsMetrics.DURATION -> R.drawable.ic_values_duration
                    StatisticsMetrics.DISTANCE -> R.drawable.ic_values_distance
                }
            )
        }

        viewState.value = StatisticsViewState.Success(
            animate = false,
            sportItems = sportItems
        )

        // This runs as a separate coroutine after viewState holds the new Success, so
        // getSportItems inside it sees this list.
        updateComparisonViewState(
            newSelectedIndex = 0,
            userData = data,
            sessionResponse = results
        )
    }

    /**
     * The returned Job lets callers wait for or cancel the comparison update, for example when the
     * user selects another sport.
     */
    internal fun updateComparisonViewState(
        newSelectedIndex: Int,
        userData: StatisticsData,
        sessionResponse: SessionStatisticsResponse,
    ): Job = viewModelScope.launch {
        val stateFlow = comparisonViewState

        if (isOwnUser(currentData)) {
            stateFlow.value = ComparisonViewState.Removed
            return@launch
        }

        // Both use cases receive the same index together with the viewed user's sessions and the
        // own sessions.
        val progress = compareProgressUseCase.compareProgress(
            newSelectedIndex,
            sessionResponse.sessions,
            sessionResponse.ownUserSessions
        )

        val sessionDiff = compareSessionUseCase.compareSession(
            newSelectedIndex,
            sessionResponse.sessions,
            sessionResponse.ownUserSessions
        )

        val me = formatter.context.getString(R.string.social_profile_statistics_me)

        // The index addresses the viewed user's sessions, so it must lie within that list.
        val selectedStatistic = sessionResponse.sessions[newSelectedIndex]

        // Shown when there is no own session to compare with
        val defaultSessionDiffText = when (selectedStatistic.metric) {
            // Zero is formatted in the metric's own style (hours and minutes with zeros removed,
            // or one-decimal distance), so the fallback matches real values.
            StatisticsMetrics.DURATION -> DurationFormatter.formatDurationLocalized(
                formatter.context,
                0L,
                TimeFormatter.HH_MM,
                ZeroFormatter.REMOVE_ALL_ZERO
            )
            StatisticsMetrics.DISTANCE -> DistanceFormatter.formatDistanceWithUnit(
                0f,
                FractionDigits.ONE,
                formatter.context
            )
        }

        // When compareSession returns null, the zero text is shown in place of a difference.
        val sessionDiffText = sessionDiff?.let {
            formatter.formatValue(
                it,
                selectedStatistic.metric
            )
        } ?: defaultSessionDiffText

        val sportItems: List<SportItemViewState> = getSportItems()

        // The shown total comes from the last item marked selected in the current viewState, not
        // from newSelectedIndex. If no item is selected, toString on null yields the text "null".
        val selectedPane = sportItems.lastOrNull { it.selected }
        val progressValueText = selectedPane?.totalValueText.toString()

        // The arguments are positional, so their order must match the ComparisonViewState.Success
        // constructor.
        stateFlow.value = ComparisonViewState.Success(
            me,
            ownUserAvatar,
            userData.userFirstName,
            userData.userAvatar,
            progress.ownProgress,
            progress.progress,
            sessionDiffText.toString(),
            progressValueText
        )
    }
}
