/*
 * Holds one page of remote user statuses with a nullable next-page URL and an overall count, as a
 * plain value.
 */
package com.dradatro.android.network.events.domain

import com.dradatro.android.network.events.domain.user.UserStatusRemote

data class UserStatusPageRemote(
    val userStatusesRemotes: List<UserStatusRemote>,
    val nextPageUrl: String?,
    val overallCount: Int,
) {

    /**
     * Builds the same text Kotlin's generated data-class toString would, including every element
     * of the status list.
     */
    override fun toString(): String =
        "UserStatusPageRemote(" +
                "userStatusesRemotes=$userStatusesRemotes, " +
                "nextPageUrl=$nextPageUrl, " +
                "overallCount=$overallCount" +
                ")"
}
