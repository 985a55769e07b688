package com.dradatro.android.ui.webview.customtabs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import com.dradatro.android.results.lite.R
import com.dradatro.android.ui.webview.WebViewActivity

/**
 * Opens a web page in a Custom Tab of the user's browser (toolbar colour, share and close buttons
 * as asked). Where no browser can show it, the app's own [WebViewActivity] shows the page, titled
 * with the given title (or the app's name).
 */
class CustomTabsActivityHelper {

    companion object {

        fun openCustomTab(
            context: Context,
            url: String,
            useApplicationName: Boolean = false,
            @ColorRes toolbarColor: Int = -1,
            showCloseButton: Boolean = false,
            showShareButton: Boolean = false,
            toolbarTitle: String = "",
            @ColorRes closeButtonColor: Int = -1
        ) {
            val builder = CustomTabsIntent.Builder().setShowTitle(true)
            if (toolbarColor != -1) {
                builder.setToolbarColor(ContextCompat.getColor(context, toolbarColor))
            }
            if (showShareButton) {
                builder.addDefaultShareMenuItem()
            }
            if (showCloseButton) {
                ContextCompat.getDrawable(context, R.drawable.cross_32)?.mutate()?.let { icon ->
                    if (closeButtonColor != -1) {
                        DrawableCompat.setTint(icon, ContextCompat.getColor(context, closeButtonColor))
                    }
                    builder.setCloseButtonIcon(icon.toBitmap())
                }
            }
            val customTabsIntent = builder.build()
            if (context !is Activity) {
                customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            try {
                customTabsIntent.launchUrl(context, Uri.parse(url))
            } catch (e: ActivityNotFoundException) {
                val title = if (useApplicationName) {
                    context.applicationInfo.loadLabel(context.packageManager).toString()
                } else {
                    toolbarTitle
                }
                val intent = WebViewActivity.IntentBuilder(context).apply {
                    this.url = url
                    this.title = title
                }.build()
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }

        fun openUrl(context: Context, url: String, title: String = "") =
            openCustomTab(context, url, toolbarTitle = title)

        fun launchUrl(context: Context, url: String, @ColorRes toolbarColor: Int = -1) =
            openCustomTab(context, url, toolbarColor = toolbarColor)
    }
}
