/*
 * Carries one like: its id, user and links, all nullable.
 */
package com.dradatro.android.network.newsfeed.data.socialfeed.model

data class LikeData(
        val id: String?,
        val user: UserData?,
        val links: LinksData?
)
