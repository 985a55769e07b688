/*
 * Takes the bound overlay service and stores it in the shared dispatcher. It then replays queued
 * log lines to it in arrival order, empties the queue and tells the service it is connected.
 */
package com.dradatro.android.crm.overlay

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class DebugOverlayServiceConnection : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // The cast expects the binder that DebugOverlayService hands out; any other binder throws
        // ClassCastException.
        val binder = service as DebugOverlayService.DebugOverlayServiceBinder
        val debugOverlayService = binder.service
        DebugOverlay.dispatcher.apply {
            this.service = debugOverlayService
            if (pendingMessages.isNotEmpty()) {
                for (pendingMessage in pendingMessages) {
                    dispatch(pendingMessage)
                }
                // The list is cleared only after the loop, so it is not changed while it is being
                // iterated.
                pendingMessages.clear()
            }
        }
        debugOverlayService.onConnected()
    }

    override fun onServiceDisconnected(name: ComponentName?) {}
}
