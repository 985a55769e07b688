package com.dradatro.android.challenges.progresscard.viewmodel

import com.dradatro.android.events.data.Challenge

/**
 * One challenge card of the progress list: the challenge, its formatted participant count and time
 * text, and whether it has ended.
 */
data class ProgressItem(
    val challenge: Challenge?,
    val participants: String?,
    val timeText: String?,
    val isEnded: Boolean
)
