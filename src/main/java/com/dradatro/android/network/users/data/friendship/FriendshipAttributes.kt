package com.dradatro.android.network.users.data.friendship

import com.dradatro.android.network.base.data.Attributes

/**
 * Attributes of a "friendship" (the mutual friendship of a user): "accepted" or "pending", and
 * whether the current user sent the request (initiator).
 */
class FriendshipAttributes : Attributes() {
    var status: String? = null
    var initiator: Boolean? = null
}
