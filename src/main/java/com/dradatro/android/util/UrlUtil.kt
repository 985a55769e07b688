/*
 * Opens a URL from any Context: links containing "apps/android" go to WebViewRedirectActivity with
 * a fade-in, and all others go to an ACTION_VIEW intent, optionally restricted to one package.
 */
package com.dradatro.android.util

import android.app.ActivityOptions
import android.content.Context
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.dradatro.android.util.activities.WebViewRedirectActivity

object UrlUtil {
    // Any context can open a url (the settings screens pass their activity, without a package).
    @JvmStatic
    @JvmOverloads
    fun openUrl(context: Context, url: String, packageName: String? = null) {
        // If no activity can handle the intent, for example when the given package is not
        // installed, the call does nothing.
        try {
            if (url.contains("apps/android")) {
                val intent = Intent(context, WebViewRedirectActivity::class.java)
                intent.putExtra(WebViewRedirectActivity.REDIRECT_URL, url)
                // A null package leaves the intent unrestricted, so any matching app may handle
                // it.
                packageName?.let {
                    intent.setPackage(it)
                }
                val animation = ActivityOptions.makeCustomAnimation(context, android.R.anim.fade_in, 0)
                context.startActivity(intent, animation.toBundle())
            } else {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                packageName?.let {
                    intent.setPackage(it)
                }
                context.startActivity(intent)
            }
        } catch (e: ActivityNotFoundException) {
            //ignore
        }
    }
}
