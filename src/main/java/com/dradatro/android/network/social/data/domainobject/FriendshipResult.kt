/*
 * Bundles a friend list with an optional more-data flag and a last-update value.
 */
package com.dradatro.android.network.social.data.domainobject

data class FriendshipResult(
        val friends: List<Friend>?,
        val moreDataAvailable: Boolean? = null,
        val lastUpdatedAt: Long? = null
)
