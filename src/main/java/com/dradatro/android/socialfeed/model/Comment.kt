/*
 * Holds one comment's author, message text and links, all nullable.
 */
package com.dradatro.android.socialfeed.model

data class Comment(
    val user: User?,
    val message: String?,
    val links: Links?
)
