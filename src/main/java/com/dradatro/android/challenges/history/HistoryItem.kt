/*
 * Immutable display values for one history row; only progressBarValue is non-null.
 */
package com.dradatro.android.challenges.history

import android.text.SpannableString

data class HistoryItem(
    val imageUrl: String?,
    val title: String?,
    val progress: SpannableString?,
    val goal: String?,
    val progressBarValue: Float,
    val duration: String?
)
