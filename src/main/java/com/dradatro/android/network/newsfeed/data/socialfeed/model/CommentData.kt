/*
 * Carries one comment: its author, message text and links, each nullable.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.model

data class CommentData(
        val user: UserData?,
        val message: String?,
        val links: LinksData?
)
