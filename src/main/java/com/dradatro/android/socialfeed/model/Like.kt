/*
 * Records one like with its id, liking user and links.
 */
package com.dradatro.android.socialfeed.model

data class Like(
    var id: String?,
    val user: User?,
    val links: Links?
)
