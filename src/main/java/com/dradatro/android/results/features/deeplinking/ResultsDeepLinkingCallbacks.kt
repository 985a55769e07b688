/*
 * Adapts the default deep link callbacks for Results. Each link is marked login-required and is
 * refused while a workout runs. Accepted links point the activity's proxy intent at MainActivity
 * and leave the URI pending on the React manager. Unmatched links restart the app from
 * StartActivity, and successful ones are tracked again with the Pushwoosh provider unless that
 * tracking is disabled.
 */
package com.dradatro.android.results.features.deeplinking

import android.content.Intent
import android.net.Uri
import android.support.v7.app.AppCompatActivity

import com.dradatro.android.appstart.StartActivity
import com.dradatro.android.common.deeplinking.DeepLinkEvent
import com.dradatro.android.common.deeplinking.DefaultDeepLinkingCallbacks1
import com.dradatro.android.common.util.tracking.AppSessionTracker
import com.dradatro.android.common.util.tracking.crm.events.CrmExternalLinkOpenEvent
import com.dradatro.android.content.react.DradatroReactManager
import com.dradatro.android.crm.CrmManager
import com.dradatro.android.crm.providers.CrmProvider
import com.dradatro.android.deeplinking.engine.data.DeepLinkLoginType
import com.dradatro.android.deeplinking1.engine.data.DeepLinkMethod
import com.dradatro.android.results.features.workout.events.WorkoutRunningEvent
import com.dradatro.android.results.mainscreen.MainActivity
import com.dradatro.android.results.settings.ResultsSettings

import org.greenrobot.eventbus.EventBus

/**
 * Deep linking callbacks in Results.
 * When no deep link is found, the app is restarted from [StartActivity].
 */
class ResultsDeepLinkingCallbacks(private val resultsActivity: ResultsDeepLinkingActivity, activity: AppCompatActivity) : DefaultDeepLinkingCallbacks1(activity) {
    /**
     * Unlike the parent, this shows no login screen: finishAffinity closes this activity and those
     * below it in the task with the same affinity, and then StartActivity starts.
     */
    override fun onDeepLinkNotHandled() {
        activity.finishAffinity()
        activity.startActivity(StartActivity.createIntent(activity, false))
    }

    override fun shouldHandleDeepLink(uri: Uri?, deepLinkMethod: DeepLinkMethod): Boolean {
        // Only URIs carrying a query are tracked, and this runs before the accept check, so
        // rejected links are tracked too.
        if (uri != null && uri.query != null) {
            AppSessionTracker.getInstance()
            AppSessionTracker.trackDeepLinkQuery(uri.query, true)
        }
        // Set on every call, whether the link is accepted or not.
        deepLinkMethod.loginType = DeepLinkLoginType.REQUIRED
        // deep links are not handled while a workout is running
        if (super.shouldHandleDeepLink(uri, deepLinkMethod)
                and (EventBus.getDefault().getStickyEvent(WorkoutRunningEvent::class.java) == null)) {
            // Reached only if the parent accepts, which it always does, and no sticky
            // WorkoutRunningEvent sits on the default EventBus. CLEAR_TOP closes any activities
            // above an existing MainActivity.
            resultsActivity.deepLinkProxyIntent = Intent(resultsActivity, MainActivity::class.java)
                    .apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP }
            DradatroReactManager.getInstance().apply {
                log("new deep link uri received: $uri")
                pendingDeepLinkUri = uri
            }
            return true
        }
        return false
    }

    override fun onDeepLinkHandled(uri: Uri?, deepLinkMethod: DeepLinkMethod?, success: Boolean) {
        super.onDeepLinkHandled(uri, deepLinkMethod, success)
        // Runs after the parent's own CrmManager.track. The parent catches its exceptions, but an
        // exception here is not caught.
        if (success && !ResultsSettings.getInstance().pushwooshTrackingDisabled.get()) {
            val deepLinkEvent = DeepLinkEvent.fromUri(resultsActivity, uri)
            CrmManager.trackWithProvider(CrmExternalLinkOpenEvent(deepLinkEvent), CrmProvider.Type.PUSHWOOSH)
        }
    }

}
