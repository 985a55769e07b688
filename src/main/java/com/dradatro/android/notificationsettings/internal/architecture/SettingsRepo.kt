/*
 * Open class that takes a notification settings remote store and keeps it private.
 */
package com.dradatro.android.notificationsettings.internal.architecture

import com.dradatro.android.notificationsettings.network.settings.NotificationSettingsRemoteStore

open class SettingsRepo(
    private val remoteStore: NotificationSettingsRemoteStore
)
