/*
 * A suggested user with reasons and a mutable requested flag.
 */
package com.dradatro.android.network.social.data.domainobject

data class FriendSuggestion(
        val user: FriendsUser,
        val reasons: List<String>,
        var requested: Boolean = false
)
