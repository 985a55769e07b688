/*
 * Display data for one challenge card, parcelable through @Parcelize so it can be saved in a
 * Bundle.
 */
package com.dradatro.android.challenges.features.compactview.progresscard.viewmodel

import android.os.Parcelable
import androidx.annotation.ColorInt
import com.dradatro.android.events.domain.entities.events.Challenge
import kotlinx.parcelize.Parcelize

/**
 * The colour fields hold packed ARGB colour ints, not resource ids.
 */
@Parcelize
data class ProgressItemUiModel(
    val challenge: Challenge?,
    val subtitle: String,
    val timeOfTheChallenges: String,
    val isOver: Boolean,
    @ColorInt val cardTextColor: Int,
    @ColorInt val badgeBackgroundColor: Int
) : Parcelable
