/*
 * Congratulation display data; progress and pace are SpannableString so they can carry styling
 * spans, and badgeImage is nullable.
 */
package com.dradatro.android.races.features.details.viewmodel

import android.text.SpannableString

internal data class CongratulationViewState(
    val show: Boolean,
    val message: String,
    val progressTitle: String,
    val progress: SpannableString,
    val paceTitle: String,
    val pace: SpannableString,
    val badgeImage: String?,
)
