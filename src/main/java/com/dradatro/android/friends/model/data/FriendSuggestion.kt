/*
 * Pairs a suggested user with the reason codes behind the suggestion and a mutable flag marking
 * that a request was sent; reasonString turns the first code into localized text.
 */
package com.dradatro.android.friends.model.data

import android.content.Context
import com.dradatro.android.friends.R
import com.dradatro.android.network.social.data.domainobject.FriendsUser

data class FriendSuggestion(
        val user: FriendsUser?,
        val reasons: List<String>,
        var requested: Boolean = false
) {
    /**
     * Only the first reason is shown, and an empty list or an unknown code yields an empty string;
     * for example, ["nearby", "share_group"] gives the nearby text.
     */
    fun reasonString(context: Context): String {
        return when (reasons.firstOrNull()) {
            "nearby" -> context.getString(R.string.friends_suggestion_reason_nearby)
            "friend_of_friend" -> context.getString(R.string.friends_suggestion_reason_friend_of_friend)
            "share_group" -> context.getString(R.string.friends_suggestion_reason_share_group)
            "facebook" -> context.getString(R.string.friends_suggestion_reason_facebook)
            "contact_list" -> context.getString(R.string.friends_suggestion_reason_contacts)
            else -> ""
        }
    }
}
