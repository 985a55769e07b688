/*
 * Entries for option lists: text plus either an image resource, optionally flagged as an icon, or
 * an image URL.
 */
package com.dradatro.android.leaderboard.model.filter.ui

sealed class Option(text: String?) {

    data class ImageResource(val text: String?, val imageRes: Int, val isIcon: Boolean = false) : Option(text)

    data class ImageUrl(val text: String?, val imageUrl: String?) : Option(text)

}
