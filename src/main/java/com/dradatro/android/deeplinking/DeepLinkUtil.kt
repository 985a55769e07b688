/*
 * Stores a deep link as the "deep_link" string extra of an intent aimed at DeepLinkActivity, and
 * reads it back. hasDeepLink accepts a null intent. getDeepLinkUri returns null when the extra is
 * absent.
 */
package com.dradatro.android.deeplinking

import android.content.Context
import android.content.Intent
import android.net.Uri

object DeepLinkUtil {
    @JvmStatic
    fun createDeepLinkIntent(context: Context, deepLink: String): Intent {
        val intent = Intent(context, DeepLinkActivity::class.java)
        intent.putExtra("deep_link", deepLink)
        return intent
    }

    @JvmStatic
    fun hasDeepLink(intent: Intent?): Boolean {
        return intent?.hasExtra("deep_link")?.equals(true) ?: false
    }

    @JvmStatic
    fun getDeepLinkUri(intent: Intent): Uri? {
        val uri = intent.getStringExtra("deep_link")
        return uri?.let {
            Uri.parse(uri)
        }
    }
}
