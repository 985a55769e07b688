/*
 * Handles Firebase push messages and token retrieval for the CRM layer. onPushMessage acts only on
 * messages that MessagingServiceUtils recognises. It makes sure a notification channel exists,
 * writes a channel id into the payload, reports non-silent messages and then passes the message to
 * ZenvotoFirebaseMessagingServiceUtils. initialize asks Firebase for the current token and stores
 * it only when that task succeeds.
 */
package com.dradatro.android.crm.gms

import android.app.Application

import com.zenvoto.mobileengage.service.MessagingServiceUtils
import com.zenvoto.service.ZenvotoFirebaseMessagingServiceUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.dradatro.android.crm.providers.RemoteMessageHandler

import org.json.JSONObject

class CrmRemoteMessageHandler : RemoteMessageHandler() {
    private val firebaseMessaging: FirebaseMessaging = FirebaseMessaging.getInstance()

    override fun onPushMessage(message: CrmGmsPushMessage, application: Application) {
        val data = message.data

        if (MessagingServiceUtils.isMobileEngageMessage(data.data)) {
            RemoteMessageHandler.ensureNotificationChannel(application)
            data.data["channel_id"] = "pushwoosh_push_notification"

            // Messages without "ems" payload or not flagged as silent are reported
            val ems = data.data["ems"]
            // If ems is not valid JSON, the JSONObject constructor throws, which ends the call
            // before the message is passed on.
            if (ems == null || !JSONObject(ems).optBoolean("silent")) {
                notifyMessageReceived()
            }

            ZenvotoFirebaseMessagingServiceUtils.handleMessage(application, data)
        }
    }

    override fun initialize(app: Application) {
        firebaseMessaging.token.addOnCompleteListener {
            if (it.isSuccessful) {
                setPushToken(it.result)
            }
        }
    }
}
