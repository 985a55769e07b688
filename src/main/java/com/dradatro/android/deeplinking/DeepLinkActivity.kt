/*
 * Receives a deep link by intent, hands it to the shared deep link engine with the handlers,
 * callbacks and supported hosts from the config, then starts the config's launch intent and
 * finishes. The link comes from the "deep_link" string extra, falling back to the intent's data. A
 * link containing an ignored segment is first resolved through VanityUrlRepo in a coroutine and
 * only dispatched afterwards. onCreate must assign deepLinkConfig before either path reads it, and
 * onStart and onStop report visibility to ApplicationStateMonitor.
 */
package com.dradatro.android.deeplinking

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.apm.APMUtils
import com.dradatro.android.deeplinking.engine.DeepLinkEngine
import com.dradatro.android.deeplinking.vanityurl.model.VanityUrlError
import com.dradatro.android.deeplinking.vanityurl.repository.VanityUrlRepo
import com.dradatro.android.deeplinking.vanityurl.repository.remote.VanityUrlFirebaseDynamicLinksSource

import kotlinx.coroutines.launch

@Instrumented
class DeepLinkActivity : AppCompatActivity(), TraceFieldInterface {
    companion object {
        @JvmField val initialFlag = 0

        /** Opens the deep link from any context (a push notification's handler has no activity). */
        @JvmStatic
        fun start(context: Context, deepLink: String?) {
            // A null deepLink leaves the intent without data, so onCreate takes its error path and
            // opens the launch intent.
            val intent = Intent(context, DeepLinkActivity::class.java).setData(deepLink?.let { Uri.parse(it) })
            // NEW_TASK is needed because the context may not be an activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * Assigned first thing after super.onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var deepLinkConfig : DeepLinkConfig

    fun launchConfigIntentAndFinish() {
        // Clears the stored intent so a later getIntent no longer returns the handled link.
        this.intent = null
        startActivity(deepLinkConfig.launchIntent)
        finish()
    }

    override fun _nr_setTrace(trace: Trace?) {
        // No per-instance trace is kept
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("DeepLinkActivity")
        TraceMachine.enterMethod(null, "DeepLinkActivity#onCreate", null)

        super.onCreate(savedInstanceState)

        deepLinkConfig = DeepLinkConfigHelper.getDeepLinkConfig(this)
        (intent.getStringExtra("deep_link")?.let {
            Uri.parse(it)
        } ?: intent.data)?.let{ link ->
            // Links containing one of these segments have to be resolved as vanity urls first
            if (deepLinkConfig.ignoredSegments?.any{ link.toString().contains(it) } == true) {
                handleVanityUrlDeepLink(link)
            } else {
                DeepLinkEngine.getInstance().dispatchDeepLink(
                    link,
                    deepLinkConfig.supportedHosts,
                    packageName,
                    deepLinkConfig.getDeepLinkHandlers(this),
                    deepLinkConfig.getDeepLinkCallbacks(this))
                launchConfigIntentAndFinish()
            }
        } ?: run {
            // Logs the whole intent as a URI string, once per "deeplinking_error" key, before
            // falling back to the launch intent.
            APMUtils.logErrorOnce("deeplinking_error", IllegalArgumentException(
                "DeepLinkError: ${intent.toUri(Intent.URI_INTENT_SCHEME)}"), false)
            launchConfigIntentAndFinish()
        }

        // On the vanity path this runs while resolution is still pending, so the trace ends before
        // dispatch happens.
        TraceMachine.exitMethod()
    }

    private fun handleVanityUrlDeepLink(uri: Uri) {
        // The coroutine is tied to this activity's lifecycle and is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            try {
                val resolvedUri = VanityUrlRepo(VanityUrlFirebaseDynamicLinksSource())
                    .resolveUri(applicationContext, uri)
                DeepLinkEngine.getInstance().dispatchDeepLink(
                    resolvedUri.resolvedUri,
                    deepLinkConfig.supportedHosts,
                    packageName,
                    deepLinkConfig.getDeepLinkHandlers(this@DeepLinkActivity),
                    deepLinkConfig.getDeepLinkCallbacks(this@DeepLinkActivity))

                launchConfigIntentAndFinish()
            } catch (error: VanityUrlError) {
                // A VanityUrlError still opens the launch intent, so the user does not stay on
                // this screen.
                launchConfigIntentAndFinish()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()

        ApplicationStateMonitor.getInstance().activityStopped()
    }

}
