/*
 * Holds the labels, values, badge and tags for sharing a challenge result, laid out as left,
 * middle and right title/value pairs. Callers can only use the public constructor, which fixes
 * entryPoint to a single value.
 */
package com.dradatro.android.challenges.config

/**
 * The private primary constructor is reached through the secondary one, so instances built by
 * callers get the same entryPoint.
 */
data class ShareParams private constructor(
    val title: String,
    val entryPoint: String,
    val badgeUrl: String?,
    val rightTitle: String,
    val rightValue: String,
    val middleValue: String,
    val middleTitle: String,
    val tags: List<String>,
    val leftTitle: String,
    val leftValue: String,
    val isChallengeCompleted: Boolean
) {
    // The entry point is always the challenge details screen
    constructor(
        title: String,
        badgeUrl: String?,
        rightTitle: String,
        rightValue: String,
        middleValue: String,
        middleTitle: String,
        tags: List<String>,
        leftTitle: String,
        leftValue: String,
        isChallengeCompleted: Boolean
    ) : this(
        title,
        "challenge_details",
        badgeUrl,
        rightTitle,
        rightValue,
        middleValue,
        middleTitle,
        tags,
        leftTitle,
        leftValue,
        isChallengeCompleted
    )
}
