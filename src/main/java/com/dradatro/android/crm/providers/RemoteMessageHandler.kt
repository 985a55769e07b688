/*
 * Base for push-message handlers. Subclasses set up and handle messages, while the shared methods
 * push work onto a private coroutine scope. setPushToken passes the token to Zenvoto.b().a and
 * republishes it on messageFlow, and notifyMessageReceived emits on CrmManager.userUpdates. The
 * companion makes sure the notification channel exists.
 */
package com.dradatro.android.crm.providers

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import com.zenvoto.Zenvoto
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.gms.CrmGmsPushMessage
import com.dradatro.android.results.lite.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Base class for handlers of remote push messages.
 */
abstract class RemoteMessageHandler(dispatcher: CoroutineDispatcher = Dispatchers.IO) {

    /**
     * With no replay or buffer, emit waits for current collectors, and a token emitted while none
     * are collecting is dropped.
     */
    val messageFlow = MutableSharedFlow<Any>()
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope's other coroutines.
     */
    private val scope = CoroutineScope(dispatcher + SupervisorJob())

    abstract fun initialize(app: Application)
    abstract fun onPushMessage(message: CrmGmsPushMessage, app: Application)

    fun notifyMessageReceived() {
        scope.launch {
            CrmManager.userUpdates.emit(Unit)
        }
    }

    fun setPushToken(token: String) {
        // Does nothing when CrmManager.config is null or not enabled.
        if (CrmManager.config?.enabled == true) {
            scope.launch {
                Zenvoto.b().a(null, token)
                messageFlow.emit(token)
            }
        }
    }

    companion object {
        fun ensureNotificationChannel(context: Application) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
            val notificationManager = context
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // The channel is created only when none with this id exists yet, so repeated calls are
            // harmless.
            if (notificationManager
                    .notificationChannels
                    .none { channel -> channel.id == "pushwoosh_push_notification" }
            ) {
                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        "pushwoosh_push_notification",
                        context.getString(R.string.default_channel_name),
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                )
            }
        }
    }
}
