package com.dradatro.android.network.users.data.usersearch

import com.dradatro.android.network.base.Utils
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.users.data.user.UserAttributes
import com.dradatro.android.network.users.data.usersearch.domain.User
import com.dradatro.android.network.users.data.usersearch.domain.UserSearch
import com.dradatro.android.network.users.data.usersearch.domain.UserSearchResult

/**
 * A null or empty data list gives an empty result with no more data. Relationship entries with no
 * matching included id are dropped, so three ids with one unmatched give two users.
 */
fun UserSearchStructure.toDomainObject(): UserSearchResult {
    val users = mutableListOf<User>()
    this.data?.let {
        if (it.isNotEmpty()) {
            // Only the first data resource is read. A null relationship leaves the list empty but
            // still returns the meta flag below.
            val useRel = Utils.getRelationshipData(it.first(), "users")
            useRel?.let {
                // keep the order of the relationship, resolving each entry to its included resource
                useRel
                    .mapNotNull { rel -> this.included.firstOrNull { include -> include.id == rel.id } }
                    .mapTo(users) {user ->
                        User(
                            id = user.id,
                            guid = user.attributes.guid.orEmpty(),
                            avatarUrl = user.attributes.avatarUrl,
                            firstName = user.attributes.firstName,
                            lastName = user.attributes.lastName,
                            countryCode = user.attributes.countryCode,
                            profileUrl = user.attributes.profileUrl
                        )
                    }
            }
            // A null meta or a null flag counts as no more data.
            return UserSearchResult(users, meta?.moreDataAvailable ?: false)
        }
    }
    return UserSearchResult(users, false)
}

fun UserSearch.toNetworkObject(): UserSearchStructure {
    // Passes false as the base structure's apiVersionSupportedFlag.
    return UserSearchStructure(false).apply {
        data = listOf(Resource<UserSearchAttributes>().apply {
            this.type = "user_search"
            this.attributes = UserSearchAttributes(
                searchParameter = this@toNetworkObject.searchParameter,
                page = UserSearchPage(
                    number = this@toNetworkObject.pageNumber,
                    size = this@toNetworkObject.pageSize
                ),
                searchType = this@toNetworkObject.searchType
            )
        })
    }
}
