/*
 * Adapts the Pushwoosh SDK to the CrmProvider interface. init sets the Pushwoosh fields and must
 * run before the user, event, attribute and push methods, because those methods read the lateinit
 * fields that init assigns. User ids, events and attributes are wrapped in RxJava Completables
 * that do nothing until subscribed. Legacy events are turned into attribute sends, and other
 * events are posted through PushwooshInApp, completing or failing from its callback. FCM messages
 * and tokens go to PushwooshFcmHelper, and a lazily built set of block reasons drives a rich-media
 * delegate that suppresses in-app messages.
 */
package com.dradatro.android.crm.providers.pushwoosh

import android.app.Application
import android.content.Context
import androidx.mediarouter.app.MediaRouterThemeHelper
import com.google.firebase.messaging.RemoteMessage
import com.pushwoosh.Pushwoosh
import com.pushwoosh.badge.PushwooshBadge
import com.pushwoosh.exception.PostEventException
import com.pushwoosh.exception.PushwooshException
import com.pushwoosh.firebase.PushwooshFcmHelper
import com.pushwoosh.function.Callback
import com.pushwoosh.function.Result
import com.pushwoosh.inapp.PushwooshInApp
import com.pushwoosh.notification.PushwooshNotificationSettings
import com.pushwoosh.richmedia.RichMedia
import com.pushwoosh.richmedia.RichMediaManager
import com.pushwoosh.richmedia.RichMediaPresentingDelegate
import com.dradatro.android.crm.CrmAttributes
import com.dradatro.android.crm.CrmEvent
import com.dradatro.android.crm.CrmLegacyEvent
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.callbacks.OnCrmAttributesReceivedCallback
import com.dradatro.android.crm.config.CrmConfig
import com.dradatro.android.crm.events.CrmIAMSkippedEvent
import com.dradatro.android.crm.events.CrmJourneyStatusEvent
import com.dradatro.android.crm.providers.CrmInbox
import com.dradatro.android.crm.providers.CrmProvider
import io.reactivex.Completable
import java.util.Collections

class CrmPushwooshProvider : CrmProvider {
    companion object {
        private const val TAG = "CrmPushwooshProvider"
    }

    /**
     * Set only by init, together with the two fields below; isInitialized checks this field alone
     * as the marker for all three, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var pushwoosh: Pushwoosh
    private lateinit var pushwooshInApp: PushwooshInApp
    private lateinit var appContext: Context

    override val type = CrmProvider.Type.PUSHWOOSH

    override val crmInbox: CrmInbox? = null

    //region setup
    fun isInitialized() = this::pushwoosh.isInitialized

    /**
     * A repeated call is logged and ignored, so the JavaScript interface is added and push
     * registration is requested only once per provider instance.
     */
    override fun init(application: Application, config: CrmConfig) {
        if (isInitialized())  {
            MediaRouterThemeHelper.d1(TAG, "Ignoring CrmPushwooshProvider.init() as it is already initialized")
            return
        }

        appContext = application.applicationContext
        pushwoosh = Pushwoosh.getInstance()
        pushwooshInApp = PushwooshInApp.getInstance().apply {
            // Pages shown by PushwooshInApp can reach a PushwooshJavascriptInterface built from
            // config under the name RtClient.
            addJavascriptInterface(PushwooshJavascriptInterface(config), "RtClient")
        }

        PushwooshNotificationSettings.setMultiNotificationMode(true)
        pushwoosh.registerForPushNotifications()
    }
    //endregion

    //region CRM logic
    override fun setUser(userId: String): Completable {
        // An empty userId falls back to the device HWID, the same id clearUser sets, so anonymous
        // and logged-out tracking share one identity.
        return Completable.fromAction {
            if (userId.isNotEmpty()) {
                pushwooshInApp.setUserId(userId)
                MediaRouterThemeHelper.I(TAG, "Login: User id for tracking is set to: $userId")
            } else {
                MediaRouterThemeHelper.I(TAG, "Login: User id for tracking is set to: <HWID> (not logged in)")
                pushwooshInApp.setUserId(pushwoosh.hwid)
            }
        }
    }

    override fun clearUser(): Completable {
        return Completable.fromAction {
            MediaRouterThemeHelper.I(TAG, "Logout: User id for tracking is set to: <HWID> (not logged in)")
            pushwooshInApp.setUserId(pushwoosh.hwid)
        }
    }

    /**
     * Legacy events never reach postEvent: a CrmJourneyStatusEvent becomes the single attribute
     * last_journey_state, taken from its journey_state parameter, and any other legacy event sends
     * its whole parameter map as attributes.
     */
    override fun sendEvent(event: CrmEvent) =
            if (event is CrmLegacyEvent) {
                if (event is CrmJourneyStatusEvent) {
                    // Convert JourneyStatusEvent (LegacyEvent) to a set attribute call
                    sendAttributes(mapOf("last_journey_state" to event.parameters["journey_state"]))
                } else {
                    sendAttributes(event.parameters)
                }
            } else {
                // Completes only when Pushwoosh calls back; null parameters are posted as null
                // tags, and a failure that carries no exception still errors with a generic
                // Exception.
                Completable.create { emitter ->
                    val tags = event.parameters?.let { MediaRouterThemeHelper.V2(it, false) }
                    pushwooshInApp.postEvent(event.eventName, tags, object : Callback<Void, PostEventException> {
                        override fun process(result: Result<Void?, PostEventException>) {
                            if (result.isSuccess) {
                                MediaRouterThemeHelper.I(TAG, "Event $event sent successfully")
                                emitter.onComplete()
                            } else {
                                MediaRouterThemeHelper.S(TAG, "Exception while sending event: $event! ", result.exception)
                                emitter.onError(result.exception ?: Exception("Unexpected error!"))
                            }
                        }
                    })
                }
            }

    override fun sendAttributes(attributes: CrmAttributes) = sendAttributes(attributes.attributes)

    /**
     * Callback style rather than Rx: on success the tag data goes to onAttributesReceived,
     * otherwise the result's exception goes to onError.
     */
    override fun getCrmAttributesAsync(callback: OnCrmAttributesReceivedCallback) {
        pushwoosh.getTags { result ->
            if (result.isSuccess) {
                callback.onAttributesReceived(result.data)
            } else {
                callback.onError(result.exception)
            }
        }
    }
    //endregion

    //region INBOX
    override fun setBadgeNumber(number: Int) {
        // Before init this returns after logging, and exceptions from PushwooshBadge are only
        // logged, so callers never see a failure.
        if (!isInitialized()) {
            MediaRouterThemeHelper.R(TAG, "PushManager is not initialized! Setting badge number to $number failed...")
            return
        }
        try {
            PushwooshBadge.setBadgeNumber(number)
        } catch (e: Exception) {
            MediaRouterThemeHelper.R(TAG, "Exception while setting badge number")
        }
    }
    //endregion

    //region PUSH
    override fun handleMessage(message: RemoteMessage): Boolean {
        var remoteMessageHandled = false
        // Non-Pushwoosh messages return false so the caller can route them elsewhere; for
        // Pushwoosh messages CrmManager is signalled first, then the helper's own return value is
        // passed back.
        if (PushwooshFcmHelper.isPushwooshMessage(message)) {
            // Let CrmManager know that a remote message was received
            CrmManager.messageReceivedChannel.offer(Unit)
            MediaRouterThemeHelper.I(TAG, "Remote message handled by Pushwoosh.")
            remoteMessageHandled = PushwooshFcmHelper.onMessageReceived(appContext, message)
        }

        return remoteMessageHandled
    }

    override fun setPushToken(pushToken: String) {
        MediaRouterThemeHelper.I(TAG, "#PushToken: set Pushwoosh push token")
        // Any Throwable from the token refresh is logged and swallowed.
        try {
            PushwooshFcmHelper.onTokenRefresh(pushToken)
        } catch (t: Throwable) {
            MediaRouterThemeHelper.S(TAG, "Set push token failed!", t)
        }
    }
    //endregion

    //region InApp Messages
    private val inAppBlockSet: MutableSet<String> by lazy {
        // The delegate is registered on first access of inAppBlockSet, which means the first block
        // or unblock call; until then this class sets no delegate on RichMediaManager.
        RichMediaManager.setDelegate(object : RichMediaPresentingDelegate {
            override fun shouldPresent(richMedia: RichMedia): Boolean {
                // The last element only chooses the reason to report, while any non-empty set
                // blocks. Example: after blocking "checkout" then "video", a message is skipped
                // with reason "video"; removing "video" makes it "checkout", and removing both
                // lets it show.
                val reason = synchronized(inAppBlockSet) {
                    inAppBlockSet.lastOrNull()
                }
                // Rich media from a push message is always presented; any other source is refused
                // while a reason exists, and a CrmIAMSkippedEvent carrying that reason is sent.
                return if (richMedia.source != RichMedia.Source.PushMessageSource && reason != null) {
                    MediaRouterThemeHelper.I(TAG, "IAM skipped with reason $reason")
                    CrmManager.sendEvent(CrmIAMSkippedEvent(reason))
                    false
                } else {
                    true
                }
            }

            override fun onClose(richMedia: RichMedia?) { }

            override fun onError(richMedia: RichMedia?, exception: PushwooshException?) { }

            override fun onPresent(richMedia: RichMedia?) { }

        })
        // Iterating a synchronized set requires manually locking on the set itself, which is why
        // lastOrNull and the add and remove calls all run inside synchronized(inAppBlockSet).
        Collections.synchronizedSet(mutableSetOf())
    }

    override fun blockInAppMessages(message: String) {
        synchronized(inAppBlockSet) {
            // Duplicate reasons collapse into one entry, so a single unblock removes a reason
            // however many times it was blocked.
            inAppBlockSet += message
        }
    }

    override fun unblockInAppMessages(message: String) {
        synchronized(inAppBlockSet) {
            inAppBlockSet -= message
        }
    }
    //endregion

    //region Helper
    private fun sendAttributes(attributes: Map<String, Any?>) = Completable.create { emitter ->
        pushwoosh.sendTags(MediaRouterThemeHelper.V2(attributes, true), object : Callback<Void, PushwooshException> {
            // This helper is shared by the public sendAttributes overload and by the legacy path
            // of sendEvent; unlike postEvent, it passes true as the second argument of
            // MediaRouterThemeHelper.V2.
            override fun process(result: Result<Void?, PushwooshException>) {
                if (result.isSuccess) {
                    MediaRouterThemeHelper.I(TAG, "Attributes $attributes sent successfully")
                    emitter.onComplete()
                } else {
                    MediaRouterThemeHelper.S(TAG, "Exception while sending attributes! ", result.exception)
                    emitter.onError(result.exception ?: Exception("Unexpected error!"))
                }
            }
        })
    }
    //endregion

    override fun toString() = "CrmPushwooshProvider(isInitialized=${isInitialized()})"
}
