/*
 * Sends timestamped log lines to an on-screen overlay service. Lines go straight to the service
 * when it is attached. Otherwise they are queued on the main thread until the service connection
 * sets the shared dispatcher's service and replays the queue. The dispatcher's service field and
 * pending list are the state shared with that connection callback.
 */
package com.dradatro.android.crm.overlay

import android.os.Handler
import android.os.Looper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedList
import java.util.Locale

object DebugOverlay {
    val dispatcher = MessageDispatcher()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun log(message: String) {
        // The prefix looks like 14:03:07.250 and sits on its own line above the message.
        val currentTime = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault()).format(Calendar.getInstance().time)
        val preparedMessage = "$currentTime\n$message"
        val messageDispatcher = dispatcher
        when {
            messageDispatcher.service != null -> {
                messageDispatcher.dispatch(preparedMessage)
            }
            else -> {
                // The service is checked again on the main thread, where the connection callback
                // also runs. A line that arrives just as the service connects is then either
                // dispatched or queued before the replay, not lost between the two.
                mainHandler.post {
                    if (messageDispatcher.service != null) {
                        messageDispatcher.dispatch(preparedMessage)
                    } else {
                        messageDispatcher.pendingMessages.add(preparedMessage)
                    }
                }
            }
        }
    }

    class MessageDispatcher {
        var service: DebugOverlayService? = null
        val pendingMessages: LinkedList<String> = LinkedList()

        /**
         * Lines for an attached service that is not running are dropped, and a missing service
         * throws. The add itself is posted to the service's own handler.
         */
        fun dispatch(message: String) {
            service?.let {
                if (it.isRunning) {
                    it.mainHandler.post { it.addMessage(message) }
                }
            } ?: throw NullPointerException(DebugOverlayService::class.java.simpleName + " is null, but this should never be the case")
        }
    }
}
