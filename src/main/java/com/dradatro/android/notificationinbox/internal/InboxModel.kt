/*
 * Shared inbox state: the context, the repo, a marketing consent helper built from the user
 * network and user repo, and the latest status, which InboxNotificationMapper writes on each
 * mapping.
 */
package com.dradatro.android.notificationinbox.internal

import android.content.Context
import com.zenvoto.mobileengage.api.inbox.NotificationInboxStatus
import com.dradatro.android.network.users.RtNetworkUsersReactive
import com.dradatro.android.notificationsettings.warnings.MarketingConsentHelper
import com.dradatro.android.user2.UserRepo

internal class InboxModel(
    val context: Context,
    val repo: InboxRepo,
    reactive: RtNetworkUsersReactive,
    userRepo: UserRepo,
) {
    var status: NotificationInboxStatus? = null
    val marketingConsentHelper = MarketingConsentHelper(reactive, userRepo)
}
