/*
 * Handles a failed connection lookup for one user. A not-found error first deletes the stored
 * connection, blocking until that is done. Then every error goes to the callback, with unconfirmed
 * email reported on its own.
 */
package com.dradatro.android.openidconnect.adidas

import com.dradatro.android.network.externals.data.error.NotFoundException
import com.dradatro.android.network.users.data.error.EmailNotConfirmedException
import io.reactivex.functions.Consumer

internal class ConnectionErrorConsumer(
    private val helper: AdidasConnectHelper,
    private val userId: String
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        when(t) {
            is NotFoundException -> AdidasConnectHelper.removeUserIfNeeded(userId)
        }

        when(t) {
            is EmailNotConfirmedException -> helper.authCallback.onEmailNotConfirmedError(t)
            else -> helper.authCallback.onOtherDradatroError(t)
        }
    }
}
