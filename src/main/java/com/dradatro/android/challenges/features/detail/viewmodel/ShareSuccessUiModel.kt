/*
 * Holds the values shown for a share-success view: a badge URL, challenge id and title, three
 * title and value pairs, and a completion flag. It extends Actions, so it can be passed wherever
 * an Actions value is expected.
 */
package com.dradatro.android.challenges.features.detail.viewmodel

data class ShareSuccessUiModel(val badgeUrl: String?, val challengeId: String, val challengeTitle: String, val leftTitle: String, val leftValue: String, val middleTitle: String, val middleValue: String, val rightTitle: String, val rightValue: String, val isChallengeCompleted: Boolean) : Actions() {

    /**
     * The secondary constructor is for callers that have only two pairs; it sets rightTitle and
     * rightValue to empty strings.
     */
    @Suppress("LongParameterList")
    constructor(
        badgeUrl: String?,
        challengeId: String,
        challengeTitle: String,
        leftTitle: String,
        leftValue: String,
        middleTitle: String,
        middleValue: String,
        isChallengeCompleted: Boolean
    ) : this(
        badgeUrl,
        challengeId,
        challengeTitle,
        leftTitle,
        leftValue,
        middleTitle,
        middleValue,
        "",
        "",
        isChallengeCompleted
    )
}
