/*
 * Receives Firebase Cloud Messaging callbacks and passes each incoming message, wrapped, and each
 * refreshed token to the remote message handler held by the application's CRM config. Both
 * callbacks do nothing unless the application implements CrmConfigProvider, its config is non-null
 * and that config's isSupported flag is false.
 */
package com.dradatro.android.crm.gms

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dradatro.android.crm.config.CrmConfigProvider

class CrmGmsMessageService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        (application as? CrmConfigProvider)?.config?.let {
            if (!it.isSupported) {
                it.remoteMessageHandler.onPushMessage(CrmGmsPushMessage(remoteMessage), application)
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        (application as? CrmConfigProvider)?.config?.let {
            if (!it.isSupported) {
                it.remoteMessageHandler.setPushToken(token)
            }
        }
    }
}
