/*
 * Creates, once at construction, an RtNotificationSettingsWarningsPublisher from the user
 * repository, a marketing consent helper and the application's NotificationManagerCompat.
 */
package com.dradatro.android.notificationinbox.presentation

import android.app.Application
import androidx.core.app.NotificationManagerCompat
import com.dradatro.android.network.users.consent.RtNetworkConsents
import com.dradatro.android.notificationsettings.warnings.MarketingConsentHelperImpl
import com.dradatro.android.notificationsettings.warnings.RtNotificationSettingsWarningsPublisher
import com.dradatro.android.user2.UserServiceLocator

internal class WarningsConsentPublisher(application: Application) {
    val publisher: RtNotificationSettingsWarningsPublisher

    init {
        val repo = UserServiceLocator.provideUserRepo3()
        publisher = RtNotificationSettingsWarningsPublisher(
            MarketingConsentHelperImpl(
                RtNetworkConsents,
                repo.userId().toString()
            ),
            repo,
            NotificationManagerCompat.from(application),
        )
    }
}
