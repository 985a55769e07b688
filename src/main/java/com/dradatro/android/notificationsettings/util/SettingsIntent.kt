package com.dradatro.android.notificationsettings.util

import android.content.Context
import android.content.Intent
import com.dradatro.android.notificationsettings.NotificationSettingsActivity

/**
 * Opens the notification settings screen.
 */
fun Context.createSettingsIntent(): Intent = Intent(this, NotificationSettingsActivity::class.java)
