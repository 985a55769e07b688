/*
 * Embeds the groups SDK module's challenge contribution view, resolving the module from the
 * current Android context and passing it the group's guid plus the analytics source used when
 * challenge details open.
 */
package com.dradatro.android.groupsui.detail.view.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.dradatro.android.groupsui.detail.ChallengeContributionUiModel
import com.dradatro.android.groupsui.util.config.GroupsConfigHelper

@Composable
fun ChallengeContribution(challengeContributionUiModel: ChallengeContributionUiModel) {
    val context = LocalContext.current
    val groupsSDKModule = GroupsConfigHelper.resolveGroupsConfig(context)
    groupsSDKModule.GroupChallengeContribution(
        groupId = challengeContributionUiModel.groupGuid,
        analyticsScreenSource = challengeContributionUiModel.uiSourceForOpeningChallengeDetails
    )
}
