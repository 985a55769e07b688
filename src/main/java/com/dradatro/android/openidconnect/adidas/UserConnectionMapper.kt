/*
 * Copies the network connection model into the local entity field by field, with no change to any
 * value. The import alias keeps the two same-named classes apart.
 */
package com.dradatro.android.openidconnect.adidas

import com.dradatro.android.network.externals.data.connections.UserConnection
import io.reactivex.functions.Function
import com.dradatro.android.user2.userconnection.UserConnection as UserConnectionEntity

internal object UserConnectionMapper : Function<UserConnection, UserConnectionEntity> {
    override fun apply(t: UserConnection): UserConnectionEntity {
        return UserConnectionEntity(t.uuid, t.userId, t.externalAccountId, t.provider, t.createdAt, t.disconnectedAt, t.scopes)
    }
}
