/*
 * A CRM provider that delivers nothing and instead writes each call it receives as a line of text
 * through DebugOverlay.log. Event, set-user and clear-user calls return Completables that log only
 * when subscribed. Push tokens and remote messages are logged right away. init binds
 * DebugOverlayService with auto-create and fails loudly if the bind is refused.
 */
package com.dradatro.android.crm.providers

import android.app.Application
import android.content.Context
import android.content.Intent
import com.google.firebase.messaging.RemoteMessage
import com.dradatro.android.crm.CrmEvent
import com.dradatro.android.crm.overlay.DebugOverlay
import com.dradatro.android.crm.overlay.DebugOverlayService
import com.dradatro.android.crm.overlay.DebugOverlayServiceConnection
import io.reactivex.Completable
import io.reactivex.internal.operators.completable.CompletableFromAction

/** Logs CRM events in a Debug Overlay window */
class DebugOverlayProvider : CrmProvider, NotFilterable {

    override fun handleMessage(message: RemoteMessage): Boolean {
        DebugOverlay.log("handled remote message = $message")
        // Returning false leaves the message unclaimed, so the router keeps offering it to the
        // remaining providers.
        return false
    }

    override val type: CrmProvider.Type
        get() = CrmProvider.Type.All

    override fun sendEvent(event: CrmEvent): Completable {
        // Nothing is written until the Completable is subscribed.
        return CompletableFromAction { DebugOverlay.log("event = $event") }
    }

    override fun setUser(userId: String): Completable {
        return CompletableFromAction { DebugOverlay.log("user = $userId") }
    }

    override fun clearUser(): Completable {
        return CompletableFromAction { DebugOverlay.log("user cleared") }
    }

    override fun setPushToken(token: String) {
        DebugOverlay.log("push token = $token")
    }

    override fun init(application: Application) {
        val intent = Intent(application, DebugOverlayService::class.java)
        val bind = application.bindService(intent, DebugOverlayServiceConnection(), Context.BIND_AUTO_CREATE)
        if (!bind) {
            // bindService returns false when the service cannot be found or bound, and throwing
            // here aborts init.
            throw Exception("Could not bind service DebugOverlayService - Is Service declared in Android manifest?")
        }
    }
}
