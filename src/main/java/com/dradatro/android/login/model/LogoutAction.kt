/*
 * Runs one logout-related step as an Rx Action chosen by kind: 0 and 1 block the calling thread
 * until the silent or the normal logout coroutine for the interactor finishes; any other kind
 * removes the sticky UserDataEvent from the default EventBus.
 */
package com.dradatro.android.login.model

import com.dradatro.android.common.logincomponent.event.UserDataEvent
import io.reactivex.functions.Action
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus

class LogoutAction(val interactor: UserInteractor, val kind: Int) : Action {

    @Throws(InterruptedException::class)
    override fun run() {
        when (kind) {
            0 -> runBlocking { logoutUserSilently(interactor) }
            1 -> runBlocking { logoutUser(interactor) }
            else -> EventBus.getDefault().removeStickyEvent(UserDataEvent::class.java)
        }
    }

}
