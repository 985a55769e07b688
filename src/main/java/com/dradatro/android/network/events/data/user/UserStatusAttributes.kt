/*
 * Holds a user status's raw attributes and maps them to UserStatusRemote, parsing the status
 * string and defaulting missing progress, distance and duration to zero.
 */
package com.dradatro.android.network.events.data.user

import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.events.domain.user.EventsUserStatusRemote
import com.dradatro.android.network.events.domain.user.UserStatusRemote

data class UserStatusAttributes(
    val status: String?,
    val progress: Long? = null,
    val distance: Long? = null,
    val duration: Long? = null,
    val finishedAt: Long? = null,
    var createdAt: Long? = null,
    var updatedAt: Long? = null,
    var deletedAt: Long? = null,
    var version: Long? = null,
    var marketingConsentAccepted: Boolean = false
) : Attributes() {
    /**
     * The caller supplies id, name and avatar, and remoteId becomes userId. Timestamps other than
     * finishedAt, the version and the marketing consent are not carried over.
     */
    fun toDomainObject(
        id: String,
        firstName: String? = "",
        avatar: String? = "",
        remoteId: String? = ""
    ): UserStatusRemote = UserStatusRemote(
        id = id,
        status = EventsUserStatusRemote.parseString(status),
        progress = progress ?: 0,
        distance = distance ?: 0,
        duration = duration ?: 0,
        userName = firstName,
        avatarUrl = avatar,
        userId = remoteId,
        finishedAt = finishedAt
    )
}
