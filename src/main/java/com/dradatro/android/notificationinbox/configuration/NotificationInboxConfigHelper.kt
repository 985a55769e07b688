/*
 * Returns the inbox configuration supplied by the Application, which must implement
 * NotificationInboxConfigProvider; any other Application makes fromApplication throw a
 * RuntimeException instead.
 */
package com.dradatro.android.notificationinbox.configuration

import android.app.Application

class NotificationInboxConfigHelper {
    companion object {
        fun fromApplication(application: Application): NotificationInboxConfig {
            if (application is NotificationInboxConfigProvider) {
                return application.notificationInboxConfig
            } else {
                throw RuntimeException("Application does not implement NotificationInboxConfig interface")
            }
        }
    }
}
