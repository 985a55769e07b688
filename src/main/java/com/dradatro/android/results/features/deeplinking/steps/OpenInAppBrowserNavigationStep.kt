/*
 * Opens a deep-linked URL in a custom tab through a redirect endpoint. Before that, it may record
 * a blog interaction and fill an empty ut parameter with the user's uidt. execute is the single
 * entry point, and isOwnHost limits the rewrite to https links on the domain or its subdomains.
 */
package com.dradatro.android.results.features.deeplinking.steps

import android.app.Activity
import android.net.Uri
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.deeplinking.engine.basesteps.ScreenNavigationStep
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.ui.webview.customtabs.CustomTabsActivityHelper
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.zendesk.R

class OpenInAppBrowserNavigationStep(
    val url: String,
    val openType: DeepLinkOpenType,
    val suppressTracking: Boolean
) : ScreenNavigationStep<Activity> {

    override val target: Class<in Activity>
        get() = Activity::class.java

    override fun execute(view: Activity): Boolean {
        // Blog links record one feature interaction unless the caller set suppressTracking.
        if (url.contains("www.company.example/blog") && suppressTracking.not()) {
            val tracking = ProjectConfiguration.getInstance().trackingReporter
            tracking.trackFeatureInteraction("Blog", "deep link")
        }

        val repo = UserServiceLocator.userRepo()
        val uidt = repo.uidt.invoke()
        var finalUrl = url
        // An empty "ut" query parameter is filled in with the user's uidt for links to our own hosts
        val uri = Uri.parse(url)
        val ut = uri.getQueryParameter("ut")
        // Only a present but empty ut counts; a missing ut or one with a value leaves the URL as
        // it is. Rebuilding keeps parameter order, so a=1 followed by an empty ut becomes a=1
        // followed by ut set to uidt.
        if (ut != null && ut.isEmpty() && isOwnHost(uri)) {
            val params = uri.queryParameterNames
            val builder = uri.buildUpon().clearQuery()
            for (name in params) {
                // queryParameterNames holds each name once and getQueryParameter yields its first
                // value, so repeated parameters collapse to one.
                builder.appendQueryParameter(name, if (name == "ut") uidt else uri.getQueryParameter(name))
            }
            finalUrl = builder.build().toString()
        }

        // The whole final URL is percent-encoded into target_link, and the share button shows only
        // for Push opens.
        CustomTabsActivityHelper.openCustomTab(
            context = view,
            url = "https://rbt.company.example/v1/redirect/mobile/?target_link=" + Uri.encode(finalUrl),
            useApplicationName = true,
            toolbarColor = R.color.primary,
            showCloseButton = true,
            showShareButton = openType == DeepLinkOpenType.Push,
            closeButtonColor = R.color.white
        )

        return true
    }

    private fun isOwnHost(uri: Uri): Boolean {
        // A URI with no host gets no rewrite, and the leading dot stops hosts that merely end in
        // the same letters from matching.
        val host = uri.host?.lowercase() ?: return false
        return uri.scheme.equals("https", ignoreCase = true) &&
            (host == "company.example" || host.endsWith(".company.example"))
    }
}
