/*
 * Receives Firebase cloud messages and refreshed push tokens, and hands both to CrmManager and its
 * providers.
 */
package com.dradatro.android.crm.pushmessaging

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dradatro.android.crm.CrmManager

/**
 * Receive Firebase Cloud Messages and route them to the CRM providers
 */
class FirebaseMessagingRouterService : FirebaseMessagingService() {

    override fun onMessageReceived(message: RemoteMessage) {
        "onMessageReceived: $CrmManager"

        // Offers the message to providers in list order. The first provider that returns true
        // claims it, and later providers are skipped.
        for (provider in CrmManager.providers) {
            if (provider.handleMessage(message)) {
                break
            }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        CrmManager.setPushToken(token)
    }

}
