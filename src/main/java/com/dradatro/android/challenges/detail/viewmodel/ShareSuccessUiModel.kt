/*
 * Share-success state: id, title, timeframe, message title and completion flag are required; icon
 * defaults to null, and the top, middle and bottom title/value pairs default to empty strings.
 */
package com.dradatro.android.challenges.detail.viewmodel

data class ShareSuccessUiModel(
    val challengeIcon: Int? = null,
    val challengeId: String,
    val challengeTitle: String,
    val challengeTimeframe: String,
    val messageTitle: String,
    val topTitle: String = "",
    val topValue: String = "",
    val middleTitle: String = "",
    val middleValue: String = "",
    val bottomTitle: String = "",
    val bottomValue: String = "",
    val isChallengeCompleted: Boolean
) : ChallengesUiModel()
