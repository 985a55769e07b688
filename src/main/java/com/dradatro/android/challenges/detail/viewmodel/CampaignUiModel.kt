/*
 * Wraps a single url string as a ChallengesUiModel item, with data class equality.
 */
package com.dradatro.android.challenges.detail.viewmodel

data class CampaignUiModel(val url: String) : ChallengesUiModel()
