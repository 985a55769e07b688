package com.dradatro.android.network.social.data.friendship

import com.dradatro.android.network.base.annotations.QueryMapName
import com.dradatro.android.network.base.data.Attributes
import com.dradatro.android.network.base.data.Meta
import com.dradatro.android.network.base.data.QueryMap

/**
 * Attributes of a "friendship": its status ("accepted", "pending", ...), whether the current user
 * asked for it (initiator), and when it was made, changed or ended.
 */
class FriendshipAttributes(
    var status: String? = null,
    var initiator: Boolean? = null
) : Attributes() {
    var createdAt: Long? = null
    var updatedAt: Long? = null
    var deletedAt: Long? = null
}

/**
 * Meta of a friendships answer: whether more pages follow, and the last change that it holds.
 */
class FriendshipMeta : Meta() {
    var moreDataAvailable: Boolean? = null
    var lastUpdatedAt: Long? = null
}

/**
 * Which page of friendships: page[number] and page[size].
 */
class FriendshipPage(
    @QueryMapName("number")
    var number: Int? = 1,
    @QueryMapName("size")
    var size: Int? = null
) : QueryMap() {
    override fun getKey() = "page"
}

/**
 * Filter of the friendships: by status, by who asked, and changed since a time.
 */
class FriendshipFilter(
    @QueryMapName("status")
    var status: String? = null,
    @QueryMapName("initiator")
    var initiator: Boolean? = null,
    @QueryMapName("updated_at.gt")
    var updatedSince: Long? = null
) : QueryMap() {
    override fun getKey() = "filter"
}
