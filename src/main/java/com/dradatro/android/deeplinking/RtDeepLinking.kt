package com.dradatro.android.deeplinking

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build

import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType

object RtDeepLinking {
    /**
     * Open a link anywhere in the app.
     * @param activity Some activity.
     * @param link The deeplink to open.
     * @param defaultOpenTypeInCurrentApp If the link does not include a parameter (optional) named open_via, this value is used for it.
     */
    @JvmStatic
    fun openLink(activity: Activity, link: String, defaultOpenTypeInCurrentApp: DeepLinkOpenType) {
        val applicationContext = activity.applicationContext
        val linkOpener = LinkOpener(applicationContext)
        val uri = Uri.parse(link)
        var deepLinkUri = uri
        // This is a substring check, so "open_via" anywhere in the link, even outside the query,
        // skips the default.
        if (!uri.toString().contains("open_via")) {
            val openTypeString = when (defaultOpenTypeInCurrentApp) {
                DeepLinkOpenType.Walk -> {
                    "walk"
                }
                DeepLinkOpenType.Push -> {
                    "push"
                }
                DeepLinkOpenType.Modal -> {
                    "modal"
                }
            }
            deepLinkUri = uri.buildUpon().appendQueryParameter("open_via", openTypeString).build()
        }
        val packageName = applicationContext.packageName
        linkOpener.engine.dispatchDeepLink(deepLinkUri,
            linkOpener.config.supportedHosts,
            packageName,
            linkOpener.config.getDeepLinkHandlers(applicationContext),
            linkOpener.config.getDeepLinkCallbacks(activity))
        var hasSteps: Boolean
        // The step list is read under the provider's lock; the step itself is executed outside it.
        synchronized(linkOpener.navigationProvider) {
            hasSteps = linkOpener.navigationProvider.navigationSteps.isNotEmpty()
        }
        if (hasSteps) {
            try {
                if (!linkOpener.navigationProvider.tryExecuteStep(activity)) {
                    //If the navigation was not possible we open the launch intent as a fallback.
                    throw CanNotBeHandledOnCurrentScreenException()
                }
            } catch (e: CanNotBeHandledOnCurrentScreenException) {
                // Clears the current intent so it is not handled again, then falls back to the
                // app's launch intent.
                activity.intent = null
                activity.startActivity(linkOpener.config.launchIntent)
            }
        } else {
            try {
                // With no in-app steps, the original uri, without the added open_via, is offered
                // to other apps.
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    addCategory(Intent.CATEGORY_BROWSABLE)
                    // On Android 11 and later, a match by browsers only throws
                    // ActivityNotFoundException.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        //Only a non-browser app may handle the link, otherwise custom tabs are used.
                        this.flags = Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER
                    }
                }
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Also reached when no app at all can handle the link.
                linkOpener.customTabsHelper.openCustomTab(activity, uri.toString())
            }
        }
    }

    /**
     * Open a link anywhere in the app with open_via=push, unless the link has its own open_via.
     * @param activity Some activity.
     * @param link The deeplink to open.
     */
    @JvmStatic
    fun openLinkWithPush(activity: Activity, link: String) {
        openLink(activity, link, DeepLinkOpenType.Push)
    }
}
