/*
 * Maps a name search result to its user list unchanged, and is used for any query that is not a
 * valid email.
 */
package com.dradatro.android.friends.data

import com.dradatro.android.network.users.data.usersearch.domain.User
import com.dradatro.android.network.users.data.usersearch.domain.UserSearchResult

import io.reactivex.functions.Function

object SearchByNameUsers : Function<UserSearchResult, List<User>> {
    override fun apply(t: UserSearchResult) = t.users
}
