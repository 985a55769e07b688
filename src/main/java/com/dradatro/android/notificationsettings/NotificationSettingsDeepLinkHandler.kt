/*
 * Maps settings/notifications/{subcategory} links, under the package and HTTPS schemes, to a
 * launch of NotificationSettingsActivity. The deep linking engine calls the annotated method with
 * the path segment. That value goes into the intent under SUB_CATEGORY_ID, and the intent goes
 * back to the engine as a single LaunchIntentStep.
 */
package com.dradatro.android.notificationsettings

import android.content.Context
import android.content.Intent
import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkPathParam
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.deeplinking.navigationsteps.LaunchIntentStep

internal class NotificationSettingsDeepLinkHandler(context: Context) : DeepLinkHandler(context) {

    @DeepLink("settings/notifications/{subcategory}")
    @DeepLinkSchemes(
        DeepLinkScheme.PACKAGE,
        DeepLinkScheme.HTTPS
    )
    fun onSubcategoryDeepLink(
        @DeepLinkPathParam("subcategory") path: String,
        openType: DeepLinkOpenType
    ) {
        val intent = Intent(context, NotificationSettingsActivity::class.java).apply {
            putExtra(NotificationSettingsActivity.SUB_CATEGORY_ID, path)
        }
        // Registers the launch as the only navigation step, so the engine carries out the actual
        // start.
        setNavigationSteps(listOf(LaunchIntentStep(intent)))
    }
}
