/*
 * Holds a top card's visibility flags, race title, participant text, day and month strings, and a
 * card icon given as a drawable resource id.
 */
package com.dradatro.android.races.features.details.viewmodel

import androidx.annotation.DrawableRes

data class TopCardViewState(
    val showJoinedCard: Boolean,
    val showJoinButton: Boolean,
    val raceTitle: String,
    val participants: String,
    val day: String,
    val month: String,
    val showCheckMark: Boolean,
    val showCardIcon: Boolean,
    @DrawableRes
    val cardIcon: Int,
    val cardTitle: String,
    val cardMessage: String,
    val isHappening: Boolean,
)
