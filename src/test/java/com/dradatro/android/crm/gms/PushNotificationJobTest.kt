package com.dradatro.android.crm.gms

import android.app.NotificationManager
import android.content.Intent
import com.dradatro.android.results.StartApplication
import com.dradatro.android.results.lite.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 36, push notifications: Firebase Cloud Messaging (a host service; here the test hands over its message) gives a
 * data message to the app's messaging service that the manifest names for MESSAGING_EVENT; the app's CRM handler
 * takes the CRM's (Zenvoto's) messages, which carry an "ems" payload, and the notification is posted on the push
 * channel, which the handler creates.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartApplication::class)
class PushNotificationJobTest {

    @Test
    fun crmPushMessageIsPostedAsNotification() {
        val app = RuntimeEnvironment.getApplication()
        val service = app.packageManager
            .queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
            .single().serviceInfo
        val message = RemoteMessage.Builder("crm@fcm.googleapis.com")
            .setMessageId("message-1")
            .addData("ems", "{\"multichannelId\": \"campaign-1\"}")
            .addData("title", "Time to train")
            .addData("body", "Your workout is waiting")
            .build()

        // What FCM's own FirebaseMessagingService does with a delivered data message: hands it to onMessageReceived.
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildService(Class.forName(service.name) as Class<FirebaseMessagingService>).create().get()
            .onMessageReceived(message)

        val manager = app.getSystemService(NotificationManager::class.java)!!
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Time to train", posted.extras.getCharSequence("android.title").toString())
        assertEquals("Your workout is waiting", posted.extras.getCharSequence("android.text").toString())
        assertEquals("pushwoosh_push_notification", posted.channelId)
        assertEquals(app.getString(R.string.default_channel_name), manager.getNotificationChannel(posted.channelId).name)
    }
}
