package com.dradatro.android.challenges.features.detail.viewmodel

/**
 * Model for banner image UI.
 *
 * @param title Title of the Banner
 * @param isOver Flag to identify that challenge is finished.
 * @param bannerImage Url address of the banner image
 * @param participants Number of participants in string format
 * @param timeOfTheChallenges Formatted time of the challenge.
 */
data class BannerImageUiModel private constructor(
    val title: String,
    val isOver: Boolean,
    val bannerImage: String?,
    val participants: String,
    val timeOfTheChallenges: String,
) : UiModel() {
    /**
     * Takes isOver last, while the private primary constructor takes it second; positional callers
     * must follow this order.
     */
    constructor(
        title: String,
        bannerImage: String?,
        participants: String,
        timeOfTheChallenges: String,
        isOver: Boolean
    ) : this(title, isOver, bannerImage, participants, timeOfTheChallenges)
}
