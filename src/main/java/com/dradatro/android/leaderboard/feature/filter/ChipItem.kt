/*
 * Pairs a drawable resource id with label text for one filter chip.
 */
package com.dradatro.android.leaderboard.feature.filter

import androidx.annotation.DrawableRes

data class ChipItem(@DrawableRes val icon: Int, val text: String)
