/*
 * On Android 13 and later, shows the notification permission dialog for a marketing consent push
 * channel, then sets granted.
 */
package com.dradatro.android.marketingconsent

import android.app.Application
import android.os.Build
import com.dradatro.android.crm.pushmessaging.NotificationPermissionDialog
import com.dradatro.android.marketingconsent.v2.MarketingConsentActivityV2
import com.dradatro.android.results.lite.R

class NotificationPermissionUseCase(internal val application: Application) {

    var granted : Boolean = false

    suspend fun requestNotificationPermission(
        activity: MarketingConsentActivityV2
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val language = activity.getString(R.string.app_language)
            // The channel id embeds the app_language string, so "en" gives
            // all_marketing_consent_en_default.
            val pushChannelId = "all_marketing_consent_${language}_default"

            NotificationPermissionDialog.startPermissionDialog(activity, pushChannelId)

            // Set once startPermissionDialog returns; on older versions granted keeps its previous
            // value.
            granted = true
        }
    }
}
