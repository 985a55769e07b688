/*
 * Loads 30 days of session statistics for a profile user compared with the signed-in user, turns
 * each sport's totals into row view states, and builds a comparison of both users for one sport.
 * updateUserData runs the load on the injected dispatcher, stores the rows in statisticsState,
 * then calls updateComparison for index 0. updateComparison reads those rows back through
 * getSportItems, so the row state must be set first. Each state lives in a private field that is
 * then passed to its MutableLiveData. Statistics errors become error states with an image and a
 * message, and the comparison is removed on the own profile.
 */
package com.dradatro.android.userprofile.items.statistics.presentation.viewmodel

import android.text.SpannableString
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.network.statistics.data.domain.StatisticsMetrics
import com.dradatro.android.sporttypes.SportType
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.userprofile.R
import com.dradatro.android.userprofile.items.statistics.domain.comparison.CompareUserStatisticsUseCase
import com.dradatro.android.userprofile.items.statistics.domain.entities.Progressions
import com.dradatro.android.userprofile.items.statistics.domain.entities.SessionStatisticsResponse
import com.dradatro.android.userprofile.items.statistics.domain.entities.StatisticsData
import com.dradatro.android.userprofile.items.statistics.domain.entities.StatisticsError
import com.dradatro.android.userprofile.items.statistics.domain.statistics.LoadUserStatisticsUseCase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.Instant
import org.threeten.bp.temporal.ChronoUnit

class StatisticsViewModel(
    private val formatter: StatisticsFormatter,
    private val loadUseCase: LoadUserStatisticsUseCase,
    private val compareUseCase: CompareUserStatisticsUseCase,
    private val userRepo: UserRepo,
    private val dispatcher: CoroutineDispatcher = Dispatchers.a
) : ViewModel() {

    private var statisticsData: StatisticsData? = null
    private lateinit var results: SessionStatisticsResponse

    private var statisticsState: StatisticsViewState = StatisticsViewState.Loading
    /**
     * statisticsData is null at this point, so isOwnUser compares the id string with null, which
     * is false, and the comparison starts as Loading.
     */
    private var comparisonState: ComparisonViewState = if (isOwnUser(statisticsData)) ComparisonViewState.Removed else ComparisonViewState.Loading

    /**
     * Seeded with the starting states; later updates reassign the private field first and then
     * hand it to j.
     */
    val statisticsLiveData = MutableLiveData(statisticsState)
    val comparisonLiveData = MutableLiveData(comparisonState)

    /**
     * Returns the rows only while statistics are in the Success state and an empty list otherwise,
     * so the other user's comparison value depends on rows already being stored.
     */
    fun getSportItems() = (statisticsState as? StatisticsViewState.Success)?.sportItems ?: emptyList()

    /**
     * Compares as strings: the repository id is converted with toString and matched against the
     * userId; a null StatisticsData never matches.
     */
    private fun isOwnUser(statisticsData: StatisticsData?) =
        userRepo.id().toString() == (statisticsData?.userId)

    @VisibleForTesting
    fun updateComparison(sportIndex: Int, newUserData: StatisticsData, response: SessionStatisticsResponse) {
        comparisonState = when {
            isOwnUser(newUserData) -> ComparisonViewState.Removed
            else -> {
                val otherUserSessions = response.sessions
                val ownUserSessions = response.ownUserSessions

                // The user with the higher total gets a full bar, the other one a proportional part
                val progressions = if (otherUserSessions.size > sportIndex) {
                    val otherUserStatistics = otherUserSessions[sportIndex]
                    val relatedOwnUserStatistics = ownUserSessions
                        .find { otherUserStatistics.sportType == it.sportType }

                    when {
                        relatedOwnUserStatistics != null -> {
                            when {
                                // Distance decides whenever the other user's distance is nonzero;
                                // if it is 0, duration decides even when the own distance is not.
                                // Example: other distance 0 and duration 2400, own distance 3000
                                // and duration 1200 gives ownProgress = ratio(1200, 2400) and
                                // progress 1.
                                otherUserStatistics.totalDistance != 0L -> {
                                    when {
                                        // Example: other 10000, own 4000 gives ownProgress =
                                        // ratio(4000, 10000) and progress 1; equal totals give 1
                                        // for both.
                                        otherUserStatistics.totalDistance > relatedOwnUserStatistics.totalDistance ->
                                            Progressions(ownProgress = compareUseCase.ratio(relatedOwnUserStatistics.totalDistance, otherUserStatistics.totalDistance), progress = 1f)
                                        otherUserStatistics.totalDistance < relatedOwnUserStatistics.totalDistance ->
                                            Progressions(ownProgress = 1f, progress = compareUseCase.ratio(otherUserStatistics.totalDistance, relatedOwnUserStatistics.totalDistance))
                                        else ->
                                            Progressions(ownProgress = 1f, progress = 1f)
                                    }
                                }
                                otherUserStatistics.totalDuration > relatedOwnUserStatistics.totalDuration ->
                                    Progressions(ownProgress = compareUseCase.ratio(relatedOwnUserStatistics.totalDuration, otherUserStatistics.totalDuration), progress = 1f)
                                otherUserStatistics.totalDuration < relatedOwnUserStatistics.totalDuration ->
                                    Progressions(ownProgress = 1f, progress = compareUseCase.ratio(otherUserStatistics.totalDuration, relatedOwnUserStatistics.totalDuration))
                                else -> Progressions(ownProgress = 1f, progress = 1f)
                            }
                        }
                        else -> null
                    }
                } else Progressions(ownProgress = 0f, progress = 0f)

                // A null here means the other user has this sport but the own user does not, so
                // the own bar is empty and the other one is full.
                val preProcessedProgressions = progressions ?: Progressions(ownProgress = 0f, progress = 1f)

                // Looked up again for the value text, this time with findLast; it is null when
                // sportIndex is past the other user's sessions.
                val relatedOwnUserStatistics = if (otherUserSessions.size > sportIndex) {
                    ownUserSessions.findLast { it.sportType == otherUserSessions[sportIndex].sportType }
                } else null

                with(preProcessedProgressions) {
                    // otherUserValue comes from the last selected row in statisticsState, not from
                    // the response; updateUserData selects only row 0, so it is the first sport's
                    // total.
                    ComparisonViewState.Success(
                        ownUserName = formatter.context.getString(R.string.social_profile_statistics_me),
                        ownUserAvatar = userRepo.avatarUrl(),
                        otherUserName = newUserData.userFirstName,
                        otherUserAvatar = newUserData.userAvatar,
                        ownUserProgress = ownProgress,
                        ownUserValue =
                        (relatedOwnUserStatistics?.let { formatter.formatStatistics(it, otherUserSessions[sportIndex].metric) }
                            ?: when (otherUserSessions[sportIndex].metric) {
                                // Used when the own user has no session for this sport: a
                                // formatted zero in the other user's metric, so both values share
                                // a unit.
                                StatisticsMetrics.DISTANCE -> formatter.formatDistance(0)
                                StatisticsMetrics.DURATION -> formatter.formatDuration(0)
                            })
                            .toString(),
                        otherUserProgress = progress,
                        otherUserValue = getSportItems().findLast { it.selected }?.totalValueText.toString()
                    )
                }
            }
        }

        // Every branch, Removed included, reaches this line with the newly assigned state.
        comparisonLiveData.j(comparisonState)
    }

    /**
     * Loads statistics from 30 days ago until now for the signed-in user, compared with
     * user.userId. Only StatisticsError is caught; other exceptions are not handled here.
     */
    fun updateUserData(user: StatisticsData) {
        viewModelScope.launch {
            try {
                // Loading, row mapping and both state updates all run inside the injected
                // dispatcher.
                withContext(dispatcher) {
                    // results is lateinit and is only assigned here.
                    results = loadUseCase.loadStatistics(
                        userId = userRepo.id().toString(),
                        comparedToUserId = user.userId,
                        to = Instant.now().l(),
                        from = Instant.now().minus(30.toLong(), ChronoUnit.DAYS).l()
                    )

                    // On the own profile the rows come from the own user's sessions; otherwise
                    // they come from the other user's sessions.
                    val sessionResults = if (isOwnUser(user)) {
                        results.ownUserSessions
                    } else {
                        results.sessions
                    }

                    // Makes one row per session entry, in the order the response gives; the index
                    // only decides selection.
                    val allSportList = sessionResults.mapIndexed { index, statistics ->
                        val sportIcon = SportType.getIcon(formatter.context, statistics.sportType)
                        val sportName = SportType.getName(formatter.context, statistics.sportType)
                        val totalValueText = formatter.formatStatistics(statistics, statistics.metric)

                        // Both metric whens cover DURATION and DISTANCE with no else branch, so
                        // another metric would need cases here, below and in updateComparison.
                        val valueTitle = when (statistics.metric) {
                            StatisticsMetrics.DURATION -> formatter.context.getString(R.string.social_profile_statistics_total_duration)
                            StatisticsMetrics.DISTANCE -> formatter.context.getString(R.string.social_profile_statistics_total_distance)
                        }.let { SpannableString(it) }

                        val activitiesCount = SpannableString(statistics.count.toString())

                        val metricIcon = when (statistics.metric) {
                            StatisticsMetrics.DURATION -> R.drawable.ic_values_duration
                            StatisticsMetrics.DISTANCE -> R.drawable.ic_values_distance
                        }

                        // The count is passed twice: once to choose the plural form and once as
                        // the format argument.
                        val activityText = formatter.context.resources.getQuantityString(R.plurals.social_profile_statistics_activities, statistics.count, statistics.count)

                        // Only the first row starts selected, which updateComparison(0, ...)
                        // relies on when it reads the selected row's total.
                        SportItemViewState(index == 0, sportIcon, metricIcon, sportName, totalValueText, valueTitle, activitiesCount, activityText)
                    }

                    // Must be set before updateComparison below, which reads the rows through
                    // getSportItems.
                    statisticsState = StatisticsViewState.Success(sportItems = allSportList)
                    statisticsLiveData.j(statisticsState)

                    // Compares on the first sport, which matches the selected row.
                    updateComparison(0, user, results)
                }
                // Runs on the launching context after the dispatcher block, and only when no
                // StatisticsError was thrown.
                delay(300)
            } catch (error: StatisticsError) {
                // A missing-statistics error for either user gets the same image, with a personal
                // message for the own user and a named one otherwise. NotAllowedToSeeThisInfo gets
                // its own image, and any other StatisticsError falls through to a generic message.
                statisticsState = if (error is StatisticsError.OwnUserWithoutStatisticsAvailable ||
                    error is StatisticsError.UserWithoutStatisticsAvailable) {
                    StatisticsViewState.Error(
                        image = R.drawable.ic_statistics,
                        message = when (error) {
                            is StatisticsError.OwnUserWithoutStatisticsAvailable -> formatter.context.getString(R.string.social_profile_statistics_no_statistics_for_you_yet_message)
                            else -> formatter.context.getString(R.string.social_profile_statistics_no_statistics_yet_message, user.userFirstName)
                        }
                    )
                } else if (error is StatisticsError.NotAllowedToSeeThisInfo) {
                    StatisticsViewState.Error(
                        image = R.drawable.ic_full_version_circle,
                        message = formatter.context.getString(R.string.social_profile_statistics_unauthorized_data, user.userFirstName)
                    )
                } else {
                    StatisticsViewState.Error(
                        image = R.drawable.ic_ghost_neutral,
                        message = formatter.context.getString(R.string.social_profile_statistics_error_message)
                    )
                }
                statisticsLiveData.j(statisticsState)

                // On the own profile the comparison stays Removed even after a failure; otherwise
                // it shows Error.
                comparisonState = if (isOwnUser(user)) ComparisonViewState.Removed else ComparisonViewState.Error
                comparisonLiveData.j(comparisonState)
            }
        }
    }

}
