/*
 * Fetches a user's connection for one provider on an IO thread, turns it into the local entity,
 * stores it, and then reports to the callback on the main thread. Errors are handled the same way
 * as in ConnectionErrorConsumer. A not-found error first removes the stored connection.
 */
package com.dradatro.android.openidconnect.adidas

import com.dradatro.android.network.externals.RtNetworkExternals
import com.dradatro.android.network.users.data.error.EmailNotConfirmedException
import com.dradatro.android.network.externals.data.error.NotFoundException
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

internal class ConnectionAction(
    private val helper: AdidasConnectHelper,
    private val userId: String
) : Action {
    override fun run() {
        RtNetworkExternals.getUserConnectionShow(userId, "adidas")
            .subscribeOn(Schedulers.io())
            .map(UserConnectionMapper)
            .map(PersistConnectionMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer<Unit> { helper.authCallback.onConnectionDone() }, Consumer<Throwable> { e ->
                when(e) {
                    is NotFoundException -> AdidasConnectHelper.removeUserIfNeeded(userId)
                }

                // Runs after the removal above, so a not-found error still reaches the callback.
                when(e) {
                    is EmailNotConfirmedException -> helper.authCallback.onEmailNotConfirmedError(e)
                    else -> helper.authCallback.onOtherDradatroError(e)
                }
            })
    }
}
