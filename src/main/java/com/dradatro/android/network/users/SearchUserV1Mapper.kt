package com.dradatro.android.network.users

import com.dradatro.android.network.users.data.usersearch.UserSearchStructure
import com.dradatro.android.network.users.data.usersearch.domain.UserSearchResult
import com.dradatro.android.network.users.data.usersearch.toDomainObject
import io.reactivex.functions.Function

/**
 * Maps the answer of searchUserV1 to the search result (as RtNetworkUsersReactive.searchUserV1 does).
 */
object SearchUserV1Mapper : Function<UserSearchStructure, UserSearchResult> {

    override fun apply(userSearchStructure: UserSearchStructure): UserSearchResult = userSearchStructure.toDomainObject()
}
