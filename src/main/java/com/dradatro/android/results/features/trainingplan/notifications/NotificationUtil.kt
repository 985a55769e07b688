package com.dradatro.android.results.features.trainingplan.notifications

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import androidx.core.app.NotificationManagerCompat

class NotificationUtil(application: Application) {

    val context: Context = application

    /**
     * IMPORTANCE_NONE is inlined. Below Android O the channel list is empty, so only the app-level
     * switch decides.
     */
    @SuppressLint("InlinedApi")
    fun areAllChannelsEnabled(): Boolean {
        val nm = NotificationManagerCompat.from(context)

        // Notifications must be enabled for the app and no channel may be blocked
        return nm.areNotificationsEnabled() &&
            nm.notificationChannels.none { it.importance == NotificationManagerCompat.IMPORTANCE_NONE }
    }
}
