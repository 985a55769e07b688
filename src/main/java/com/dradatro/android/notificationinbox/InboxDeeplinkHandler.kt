/*
 * Maps the "notifications" deep link, for both the package scheme and HTTPS, to opening the
 * notification inbox screen. The handler builds the launch intent and gives the deep-link engine a
 * single navigation step together with the requested open type.
 */
package com.dradatro.android.notificationinbox

import android.content.Context
import android.content.Intent
import com.dradatro.android.deeplinking.annotations.DeepLink
import com.dradatro.android.deeplinking.annotations.DeepLinkSchemes
import com.dradatro.android.deeplinking.engine.DeepLinkHandler
import com.dradatro.android.deeplinking.engine.NavigationStep
import com.dradatro.android.deeplinking.engine.data.DeepLinkOpenType
import com.dradatro.android.deeplinking.engine.data.DeepLinkScheme
import com.dradatro.android.notificationinbox.inbox.NotificationInboxActivity

class InboxDeeplinkHandler(
    context: Context,
    vararg navigationStep: NavigationStep<*>
) : DeepLinkHandler(context, *navigationStep) {

    @DeepLink("notifications")
    @DeepLinkSchemes(DeepLinkScheme.PACKAGE, DeepLinkScheme.HTTPS)
    fun openNotificationInbox(openType: DeepLinkOpenType) {
        val intent = Intent(context, NotificationInboxActivity::class.java)
            .apply {
                // Records on the intent that the launch source is a deep link.
                putExtra("source", "deep_link")
            }
        setNavigationSteps(
            steps = listOf(
                LaunchInboxStep(intent)
            ),
            openType = openType
        )
    }
}
