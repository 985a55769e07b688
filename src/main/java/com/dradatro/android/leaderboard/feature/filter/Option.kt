/*
 * Filter options labelled by a remote image URL or by a drawable resource.
 */
package com.dradatro.android.leaderboard.feature.filter

sealed class Option {
    data class ImageUrl(val text: String, val imageUrl: String) : Option()
    data class ImageResource(val text: String, val imageRes: Int, val isIcon: Boolean) : Option()
}
