/*
 * Saves each mapped entity to the shared repository and blocks the stream's thread until the write
 * ends. It then emits Unit.
 */
package com.dradatro.android.openidconnect.adidas

import com.dradatro.android.user2.userconnection.UserConnection
import io.reactivex.functions.Function
import kotlinx.coroutines.runBlocking

internal object PersistConnectionMapper : Function<UserConnection, Unit> {
    override fun apply(t: UserConnection) {
        runBlocking {
            AdidasConnectHelper.repo.addUserConnection(t)
        }
    }
}
