package com.dradatro.android.network.social.data.suggestions

import com.dradatro.android.network.base.data.Attributes

/**
 * A "friend_suggestion" resource: why the user (its "user" relationship) is suggested.
 */
data class FriendSuggestionAttributes(
    val reasons: List<String>? = null
) : Attributes()
