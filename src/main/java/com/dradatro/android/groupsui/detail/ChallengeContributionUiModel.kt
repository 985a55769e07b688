/*
 * Holds the group guid and ui source used to open challenge details.
 */
package com.dradatro.android.groupsui.detail

data class ChallengeContributionUiModel(
    val groupGuid: String,
    val uiSourceForOpeningChallengeDetails: String,
)
