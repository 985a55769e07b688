/*
 * Banner data as a UiModel: title, image reference, participants and time text, plus the over and
 * video-button flags; bannerImage may be null.
 */
package com.dradatro.android.challenges.detail.viewmodel

internal data class BannerImageUiModel(
    val title: String,
    val isOver: Boolean,
    val showVideoButton: Boolean,
    val bannerImage: String?,
    val participants: String,
    val timeOfTheChallenges: String
) : UiModel()
