package com.dradatro.android.notificationsettings.android.channels

import android.content.Context

/**
 * The app's Android notification channels, for the settings model. Built with the application
 * context; no member of it is called yet.
 */
class RtAndroidChannelsManager(private val context: Context)
