/*
 * Implements CommonTracker by sending events to Adjust through AdjustTracker, to Firebase
 * Analytics and, for screen views, to CrmManager. Firebase work is gated by firebaseEnabled, read
 * once from ProjectConfiguration at construction, so every Firebase call here is skipped when it
 * is false. Adjust calls build session data with AdjustTracker.buildSessionData and pass it to
 * trackEvent with an optional third argument. Construction also starts a background upload of the
 * Firebase user id and properties from UserRepo. The companion's trackPurchase reports a purchase
 * as a trial start or an in-app purchase, then resets the stored premium trigger.
 */
package com.dradatro.android.common.util.tracking

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import app.callbacks.RemoteConfigVerifier
import app.tracking.adjust.AdjustCallbackParameterProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.apm.EventDescription
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.common.ProjectConfiguration
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.tracking.CommonTracker
import com.dradatro.android.tracking.TrackingProvider
import com.dradatro.android.user2.UserRepo
import com.dradatro.android.util.BuildUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Objects

@SuppressLint("MissingPermission")
open class DradatroCommonTracker(private val userRepo: UserRepo) : CommonTracker {
    /**
     * This is a val, so changing the configuration later does not affect an existing instance.
     */
    private val firebaseEnabled: Boolean = ProjectConfiguration.getInstance<ProjectConfiguration>().isFirebaseEnabled

    /**
     * Obtained even when Firebase is disabled; only the calls made on it are gated.
     */
    private val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(RtApplication.getInstance())

    private var currentScreenName: String? = null

    init {
        // The upload runs in a coroutine, so construction returns before Firebase has the user id.
        if (firebaseEnabled) {
            updateFirebaseUserProperties()
        }

        BuildUtil.isDevelopmentBuild()
    }

    override fun trackRegistration(context: Context, loginType: Int) {
        // An empty uid token only adds an APM event whose rt_stacktrace description holds the
        // current call stack; the Adjust registration below is still sent.
        if (TextUtils.isEmpty(userRepo.uidToken.invoke())) {
            val writer = StringWriter()
            val printWriter = PrintWriter(writer)
            // The exception is never thrown; it is created only to capture the stack as text.
            Exception("StackTrace: (loginType: $loginType)").printStackTrace(printWriter)
            val stackTrace = writer.toString()
            val eventDescriptions = arrayOf<EventDescription?>(EventDescription("rt_stacktrace", stackTrace))
            APMUtils.logEventWithDescriptions("user_register_uidt_missing", null, *eventDescriptions)
        }

        val tracker = AdjustTracker.getInstance()
        // Sets optedOut to false before the event is sent, whatever its previous value.
        tracker.optedOut = false

        // Without a context on the tracker no session data is built, and the Registration event is
        // dropped without any log.
        val eventTokenId = tracker.context?.let { AdjustTracker.buildSessionData(it) } ?: return
        tracker.trackEvent("Registration", eventTokenId, null)
    }

    final override fun trackFeatureInteraction(featureName: String, action: String) {
        AdjustTracker.getInstance().trackFeatureInteraction(featureName, action)
    }

    final override fun trackAdjustEvent(eventName: String, parameters: Map<String, String>?) {
        val tracker = AdjustTracker.getInstance()
        // Uses the application instance rather than a caller's context.
        val eventTokenId = AdjustTracker.buildSessionData(RtApplication.getInstance())
        // Null and empty maps take the same path with no third argument; only a non-empty map is
        // wrapped in RemoteConfigVerifier with the tracker and event name.
        if (!parameters.isNullOrEmpty()) {
            tracker.trackEvent(eventName, eventTokenId, RemoteConfigVerifier(tracker, parameters, eventName))
        } else {
            tracker.trackEvent(eventName, eventTokenId, null)
        }
    }

    final override fun trackUsageInteractionWithParams(context: Context, interactionName: String, interactionType: String, interactionParams: Map<String, String>) {
        // Sends the same UsageInteraction event as trackUsageInteraction; only the third argument
        // differs, since it is built from the extra params.
        val sessionData = AdjustTracker.buildSessionData(context)
        val tracker = AdjustTracker.getInstance()
        tracker.trackEvent(
            "UsageInteraction",
            sessionData,
            com.google.firebase.remoteconfig.internal.a_2(tracker, interactionName, interactionType, interactionParams)
        )
    }

    final override fun trackUsageInteraction(context: Context, interactionName: String, interactionType: String) {
        val sessionData = AdjustTracker.buildSessionData(context)
        val tracker = AdjustTracker.getInstance()
        tracker.trackEvent("UsageInteraction", sessionData, AdjustCallbackParameterProvider(tracker, interactionName, interactionType, 0))
    }

    final override fun trackScreenView(context: Context, screenView: String) {
        // Stored even when the name is empty or Firebase is disabled.
        currentScreenName = screenView

        if (!TextUtils.isEmpty(screenView)) {
            // CrmManager.impl may be null, in which case CRM receives nothing.
            CrmManager.impl?.trackScreen(screenView)
        }

        if (firebaseEnabled) {
            val bundle = com.google.android.gms.internal.fitness.a_2.g("screen_name", screenView)
            // Firebase gets every screen view under rt_screen_view, empty names included, which
            // CRM does not get.
            firebaseAnalytics.logEvent("rt_screen_view", bundle)
        }
    }

    final override fun trackFirebaseEvent(params: Bundle?, event: String?) {
        if (firebaseEnabled) {
            // A null bundle is replaced with an empty one; event must be non-null when Firebase is
            // enabled because it is force-unwrapped.
            val parameters = params ?: Bundle()
            Objects.toString(params)

            firebaseAnalytics.logEvent(event!!, parameters)
        }
    }

    /** Sent with the user properties of Firebase, like age and gender. */
    override fun setGmsInstalled(installed: Boolean) {
        if (firebaseEnabled) {
            // Stored as the text true or false.
            firebaseAnalytics.setUserProperty("rt_gms_installed", installed.toString())
        }
    }

    override fun setInstallerName(installerName: String) {
        if (firebaseEnabled) {
            firebaseAnalytics.setUserProperty("rt_installer", installerName)
        }
    }

    companion object {
        @JvmStatic
        fun trackPurchase(price: Double, currency: String?, sku: String?, purchasedSubscriptionToken: String?) {
            // A null sku does nothing at all, not even the trigger reset below.
            if (sku != null) {
                // Example: a sku ending in rtpt12 takes the trial path, while one ending in rtpt1
                // matches none of the four suffixes and is reported as InAppPurchase.
                if (sku.endsWith("rtpt5") ||
                    sku.endsWith("rtpt6") ||
                    sku.endsWith("rtpt7") ||
                    sku.endsWith("rtpt12")
                ) {
                    // This Firebase event is sent even when the Adjust event below is skipped for
                    // lack of a context.
                    TrackingProvider.getInstance().tracker.trackFirebaseEvent(bundleOf("screen_name" to TrackingParams.screen.get()), "trial_start")
                    val tracker = AdjustTracker.getInstance()
                    val context = tracker.context
                    // Without a tracker context the Adjust event is dropped, but the trigger is
                    // still reset below.
                    context?.let { ctx ->
                        val paramsProvider = AdjustTracker.buildSessionData(ctx)
                        paramsProvider.inAppPurchase = sku
                        paramsProvider.currency = currency
                        paramsProvider.revenue = price
                        paramsProvider.sid = purchasedSubscriptionToken
                        paramsProvider.screen = TrackingParams.screen.get()
                        // The trigger is passed unchanged here, unlike the purchase path, which
                        // maps unknown and empty values to NULL.
                        paramsProvider.premiumTrigger = TrackingParams.premiumTrigger.get()
                        tracker.trackEvent("TrialStart", paramsProvider, null)
                    }
                } else {
                    val tracker = AdjustTracker.getInstance()
                    val context = tracker.context
                    context?.let { ctx ->
                        val paramsProvider = AdjustTracker.buildSessionData(ctx)
                        paramsProvider.inAppPurchase = sku
                        paramsProvider.currency = currency
                        paramsProvider.revenue = price
                        paramsProvider.sid = purchasedSubscriptionToken
                        paramsProvider.screen = TrackingParams.screen.get()
                        var trigger = TrackingParams.premiumTrigger.get()!!
                        // Example: a stored trigger of Unknown or an empty string is sent as NULL;
                        // any other value passes through.
                        if (trigger.equals("unknown", ignoreCase = true) || trigger.isEmpty()) {
                            trigger = "NULL"
                        }
                        paramsProvider.premiumTrigger = trigger
                        tracker.trackEvent("InAppPurchase", paramsProvider, null)
                    }
                }
                // Reset after either path so the next purchase does not reuse this trigger.
                TrackingParams.premiumTrigger.set(TrackingParams.premiumTrigger.getDefaultValue())
            }
        }
    }

    private fun updateFirebaseUserProperties() {
        // Detached on the IO dispatcher; init does not wait for it and nothing cancels it.
        GlobalScope.launch(Dispatchers.IO) {
            val isLoggedIn = userRepo.loggedIn.invoke()

            // Logged-out users get a null id, age and gender, which clears those values in
            // Firebase, and their status becomes logged_out.
            val userId =
                if (isLoggedIn) {
                    userRepo.uidToken.invoke()
                } else {
                    null
                }

            firebaseAnalytics.setUserId(userId)

            val age =
                if (isLoggedIn) {
                    // toInt() drops any fractional part before the text conversion, so an age of
                    // 31.7 would be sent as 31.
                    userRepo.age.invoke().toInt().toString()
                } else {
                    null
                }

            firebaseAnalytics.setUserProperty("rt_age", age)

            val gender =
                if (isLoggedIn) {
                    userRepo.gender.invoke().code
                } else {
                    null
                }

            firebaseAnalytics.setUserProperty("rt_gender", gender)

            val userState =
                if (isLoggedIn) {
                    userRepo.membershipStatus.invoke()
                } else {
                    "logged_out"
                }

            firebaseAnalytics.setUserProperty("rt_status", userState)
        }
    }
}
