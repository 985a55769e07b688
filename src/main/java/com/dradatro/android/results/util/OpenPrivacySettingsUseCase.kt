/*
 * Builds the intent for PrivacyWebViewActivity, passing a fixed filter of three privacy categories
 * and the web portal URL as its base.
 */
package com.dradatro.android.results.util

import android.content.Context
import android.content.Intent
import com.dradatro.android.common.util.WebserviceUtils
import com.dradatro.android.privacy.PrivacyWebViewActivity

fun createPrivacySettingsIntent(context: Context): Intent {
    return Intent(context, PrivacyWebViewActivity::class.java).apply {
        val privacyFilter = arrayOf("privacy_profile_data", "privacy_sports_data", "privacy_photos")
        putExtra("privacyFilter", privacyFilter)
        putExtra("baseUrl", WebserviceUtils.getWebPortalUrl())
    }
}
