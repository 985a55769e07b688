/*
 * Maps two deep links, each accepted on the package and HTTPS schemes, to activity launches.
 * request-rating-dialog opens AppReviewActivity, and request-push-permission opens
 * NotificationDialogPermissionActivity. Each method only sets navigation steps on the
 * DeepLinkHandler base.
 */
package com.dradatro.android.crm.deeplink

import android.content.Context
import android.os.Bundle
import com.dradatro.android.crm.activity.AppReviewActivity
import com.dradatro.android.crm.activity.NotificationDialogPermissionActivity
import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkQueryParam
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.deeplinking.navigationsteps.LaunchActivityStep

class CRMDeepLinkHandler(context: Context) : DeepLinkHandler(context) {

    @DeepLink("request-rating-dialog")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun onAppReviewDeepLink(
        openType: DeepLinkOpenType
    ) {
        // No extras are passed, because AppReviewActivity reads none.
        setNavigationSteps(
            listOf(
                LaunchActivityStep(AppReviewActivity::class.java, null)
            )
        )
    }

    @DeepLink("request-push-permission")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun onNotificationPermissionLink(
        @DeepLinkQueryParam("context") context: String?,
        openType: DeepLinkOpenType
    ) {
        // The context query parameter travels as the deep_link_source extra that
        // NotificationDialogPermissionActivity reads. If the parameter is missing, null is stored
        // here and is read back there as an empty string.
        val extras = Bundle()
        extras.putString("deep_link_source", context)
        setNavigationSteps(listOf(LaunchActivityStep(NotificationDialogPermissionActivity::class.java, extras)))
    }
}
