/*
 * Groups the context, the CRM inbox helper (which takes status and exception callbacks) and the
 * user repo needed to fetch inbox notifications.
 */
package com.dradatro.android.notificationinbox.internal

import android.content.Context
import com.zenvoto.mobileengage.api.inbox.NotificationInboxStatus
import com.dradatro.android.crm.providers.CrmInboxHelper
import com.dradatro.android.user2.UserRepo

internal class InboxRepo constructor(
    val context: Context,
    val crmInboxHelper: CrmInboxHelper<(NotificationInboxStatus) -> Unit, (Exception) -> Unit>,
    val userRepo: UserRepo,
)
