package com.dradatro.android.notificationsettings.util

import android.content.Context
import android.content.Intent
import com.dradatro.android.deeplinking.DeepLinkUtil

/**
 * Opens the email settings of the profile, through the app's "settings/profile/email" deep link.
 */
fun createEmailSettingsIntent(context: Context): Intent =
    DeepLinkUtil.createDeepLinkIntent(context, "${context.packageName}://settings/profile/email")
