/*
 * Builds and launches the share action for a challenge. openShareScreen fetches the event details
 * on the IO dispatcher, casts them to Challenge and turns them into a ShareSuccessUiModel through
 * the detail UI state builder. It then hands that model to shareSuccess, which picks a hashtag
 * from the detected target app and passes the model's fields to the challenges config as
 * ShareParams.
 */
package com.dradatro.android.challenges.features.sharing

import android.content.Context
import com.dradatro.android.achievements.feature.badges.details.AchievementDetailsActivity
import com.dradatro.android.challenges.RtChallenges
import com.dradatro.android.challenges.config.ShareParams
import com.dradatro.android.challenges.features.detail.viewmodel.ChallengesDetailUiStateBuilder
import com.dradatro.android.challenges.features.detail.viewmodel.ShareSuccessUiModel
import com.dradatro.android.events.domain.entities.events.Challenge
import com.dradatro.android.events.domain.usecases.FetchEventDetailsUseCase
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChallengesSharingModel(
    private val detailUiStateBuilder: ChallengesDetailUiStateBuilder,
    private val fetchEventDetailsUseCase: FetchEventDetailsUseCase
) {
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO

    companion object {
        fun shareSuccess(context: Context, uiModel: ShareSuccessUiModel) {
            with(uiModel) {
                // The target app decides which hashtag goes with the share
                val hashtagsString = when (RtChallenges.detectTargetApp(context).ordinal) {
                    0 -> context.getString(R.string.challenges_running_sharing_tag)
                    1 -> context.getString(R.string.challenges_training_sharing_tag)
                    else -> throw NoWhenBranchMatchedException()
                }

                // ShareParams is filled positionally, so the right, middle, hashtag, left order
                // must match its constructor.
                RtChallenges.getChallengesConfig(context)
                    .shareChallenge(
                        context,
                        ShareParams(
                            challengeTitle,
                            badgeUrl,
                            rightValue,
                            rightTitle,
                            middleValue,
                            middleTitle,
                            listOf(hashtagsString),
                            leftTitle,
                            leftValue,
                            isChallengeCompleted
                        )
                    )
            }
        }
    }

    suspend fun openShareScreen(activity: AchievementDetailsActivity, eventId: String) {
        // The fetch, the cast to Challenge (which throws ClassCastException for other events) and
        // shareSuccess all run inside this block, so on the IO dispatcher.
        withContext(dispatcher) {
            (fetchEventDetailsUseCase.fetchDetails(eventId) as Challenge)
                .let(detailUiStateBuilder::buildShareUiModel)
                .let { shareSuccess(activity, it) }
        }
    }
}
