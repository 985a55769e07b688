/*
 * Converts a network FriendSuggestions response into the repo's FollowSuggestions. Each
 * suggestion's reasons, and the response's next-page URL and overall count, are copied unchanged.
 * Any null user field becomes an empty string, so a suggestion with a partly missing user is still
 * kept.
 */
package com.dradatro.android.followers.discovery.repo

import com.dradatro.android.followers.discovery.data.FollowSuggestion
import com.dradatro.android.followers.discovery.data.User
import com.dradatro.android.network.social.data.domainobject.FriendSuggestions

internal fun FriendSuggestions.toFollowSuggestions(): FollowSuggestions {
    return FollowSuggestions(
        data = data.map { friendSuggestion ->
            FollowSuggestion(
                user = User(
                    guid = friendSuggestion.user.guid ?: "",
                    firstName = friendSuggestion.user.firstName ?: "",
                    lastName = friendSuggestion.user.lastName ?: "",
                    avatarUrl = friendSuggestion.user.avatarUrl ?: ""
                ),
                reasons = friendSuggestion.reasons
            )
        },
        nextPageUrl = nextPageUrl,
        overallCount = overallCount
    )
}
