/*
 * Opens DeepLinkActivity when a Zenvoto notification payload carries a deep link, then logs the
 * event name whether or not a link was found.
 */
package com.dradatro.android.crm.providers.zenvoto

import android.content.Context
import com.zenvoto.mobileengage.notification.NotificationEventHandler
import com.dradatro.android.deeplinking.DeepLinkActivity
import com.dradatro.android.logging.Logger
import org.json.JSONObject

internal class ZenvotoNotificationHandler : NotificationEventHandler {
    companion object {
        private val TAG = "ZenvotoNotificationHandler"
    }

    override fun handleEvent(context: Context, eventName: String?, payload: JSONObject?) {
        // A null payload skips navigation, but the event is still logged as handled.
        payload?.let {
            if (it.hasDeepLink()) {
                DeepLinkActivity.start(context, it.getDeepLink())
            }
        }
        Logger.info(TAG, "Zenvoto event $eventName was successfully handled")
    }
}
