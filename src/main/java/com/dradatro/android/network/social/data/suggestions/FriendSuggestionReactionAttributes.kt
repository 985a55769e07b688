package com.dradatro.android.network.social.data.suggestions

import com.dradatro.android.network.base.data.Attributes

/**
 * A "friend_suggestion_reaction" resource: how the user reacted to a suggested user ("dismissed").
 */
data class FriendSuggestionReactionAttributes(
    val reaction: String? = null
) : Attributes()
