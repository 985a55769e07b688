/*
 * Decides whether a challenge shows the creators club panel and builds its content. loadData reads
 * club data from config on the injected dispatcher and checks which point rows apply. It then
 * publishes CreatorsClubAvailable or CreatorsClubSuccessDisable into viewState. An exception in
 * that coroutine also yields the disabled state.
 */
package com.dradatro.android.challenges.features.creatorsclub

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradatro.android.challenges.R
import com.dradatro.android.challenges.config.ChallengesConfig
import com.dradatro.android.challenges.mapper.ChallengeUiMapper
import com.dradatro.android.network.events.domain.Challenge
import com.dradatro.android.network.events.domain.CompetitionChallenge
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ChallengeCreatorsClubViewModel
constructor(
    private val config: ChallengesConfig,
    private val uiMapper: ChallengeUiMapper,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    // Stays null until a loadData coroutine sets a state, so null means nothing has been decided
    // yet.
    val viewState = MutableStateFlow<CreatorsClubViewState?>(null)

    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
        viewState.value = CreatorsClubViewState.CreatorsClubSuccessDisable
    }

    /**
     * Load data related to creators club.
     */
    fun loadData(challenge: Challenge) {
        // Each call launches a separate coroutine without cancelling earlier ones, so whichever
        // finishes last sets the state.
        viewModelScope.launch(exceptionHandler) {
            val creatorsClubsData = withContext(dispatcher) { config.getCreatorsClubsData() }
            // Shows the panel if either row would be visible. Joining needs signup points and a
            // nonzero join value. Completing needs a competition with a nonzero goal or a
            // comparison user, plus a nonzero completion value. Example: signup false, goal 5000
            // and completion 10 give Available with only the completing row shown.
            if (creatorsClubsData != null && ((challenge.membershipSignupPoints && creatorsClubsData.pointForJoining != 0.0f)
                            || ((challenge is CompetitionChallenge && challenge.goal != 0L) || challenge.comparisonUser != null)
                            && creatorsClubsData.pointForCompleting != 0.0f)
            ) {
                creatorsClubsData?.run {
                    // The title is split on single spaces and only each word's first letter is
                    // uppercased, so "creators club" becomes "Creators Club".
                    viewState.value = CreatorsClubViewState.CreatorsClubAvailable(
                            icon = R.drawable.ic_adidas,
                            title = title.split(" ").joinToString(separator = " ") { word -> word.replaceFirstChar(Char::uppercaseChar) },
                            description = uiMapper.context.getString(R.string.challenges_creators_club_intro),
                            pointsForJoiningMessage = uiMapper.getFormattedText(uiMapper.context,
                                    R.plurals.challenges_creators_club_join_points,
                                    R.string.challenges_creators_club_join_points_floating,
                                    creatorsClubsData.pointForJoining),
                            pointsForJoiningIsVisible = challenge.membershipSignupPoints && creatorsClubsData.pointForJoining != 0.0f,
                            pointsForCompletingMessage = uiMapper.getFormattedText(uiMapper.context,
                                    R.plurals.challenges_creators_club_completion_points,
                                    R.string.challenges_creators_club_completion_points_floating,
                                    creatorsClubsData.pointForCompleting),
                            pointsForCompletingIsVisible = (((challenge is CompetitionChallenge && challenge.goal != 0L) || challenge.comparisonUser != null) && creatorsClubsData.pointForCompleting != 0.0f))
                }
            } else {
                viewState.value = CreatorsClubViewState.CreatorsClubSuccessDisable
            }
        }
    }
}
