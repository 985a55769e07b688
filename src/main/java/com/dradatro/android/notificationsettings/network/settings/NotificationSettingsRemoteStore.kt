/*
 * Declares an empty class with no members or behavior.
 */
package com.dradatro.android.notificationsettings.network.settings

class NotificationSettingsRemoteStore
