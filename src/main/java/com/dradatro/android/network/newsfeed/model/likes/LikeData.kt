package com.dradatro.android.network.newsfeed.model.likes

import com.dradatro.android.network.newsfeed.model.UserData

/**
 * One like: its id, the user who gave it and the link that deletes it.
 */
data class LikeData(
    val id: String?,
    val user: UserData,
    val links: Links
) {
    data class Links(
        val deleteUrl: String? = null
    )
}
