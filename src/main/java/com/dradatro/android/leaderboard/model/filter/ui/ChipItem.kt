package com.dradatro.android.leaderboard.model.filter.ui

/**
 * Data for one choice chip: an icon resource, which defaults to zero, and a label.
 */
data class ChipItem(
    val icon: Int = 0,
    val text: String?
)
