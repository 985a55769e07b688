/*
 * Runs a web view sign-in for a custom partner and hands the outcome back as the activity result.
 * onCreate turns the intent extra into a ConnectionType and loads that partner's web view model,
 * finishing at once if none exists. handleUrl then checks each visited URL against the model's
 * final pattern. On a match it ends the activity with success or a failure code, and back
 * navigation ends it with a code of its own.
 */
package com.dradatro.android.partneraccounts.presentation.features.custompartners.view

import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.kotlinfunctions.unsafeLazy
import com.dradatro.android.partneraccounts.config.PartnerAccountsConfigProvider
import com.dradatro.android.partneraccounts.core.domain.ConnectionType
import com.dradatro.android.partneraccounts.core.domain.custompartners.CustomPartnerConnectionModel
import com.dradatro.android.partneraccounts.databinding.ActivityCustomPartnerWebviewConnectionBinding
import com.dradatro.android.ui.webview.WebViewListener

@Instrumented
class CustomPartnerWebViewConnectionActivity : AppCompatActivity(), WebViewListener, TraceFieldInterface {

    companion object {
        const val INTENT_EXTRA_PARTNER_ID = "intent_extra_partner_id"

        /**
         * Result codes the caller sees: 100 for a matched redirect that carries an error, 200 for
         * back navigation, and RESULT_OK for success.
         */
        private const val RESULT_CODE_CONNECTION_FAILED = 100
        private const val RESULT_CODE_BACK = 200
    }

    private var webViewPartner: CustomPartnerConnectionModel.WebViewConnectionPartner? = null
    /**
     * Once any URL matches finalRegex, this stays true, so every later URL also counts as matched.
     */
    private var urlMatched = false

    override fun _nr_setTrace(trace: Trace?) {}

    private val binding by unsafeLazy { ActivityCustomPartnerWebviewConnectionBinding.inflate(layoutInflater) }

    /**
     * Returns true without inspecting the URL while finishing or before a partner model is loaded,
     * and returns false only when no URL has matched yet.
     */
    override fun handleUrl(view: WebView, url: String): Boolean {
        if (isFinishing) return true
        if (webViewPartner == null) return true

        // For example, if finalRegex matches a callback URL that ends in ?error=denied, urlMatched
        // becomes true, failedLogin below is true, and the result is 100.
        urlMatched = urlMatched || webViewPartner?.finalRegex?.let { url.contains(it) } == true

        // The partner reported an error in the redirect query parameters
        val failedLogin = urlMatched &&
            (Uri.parse(url).getQueryParameter("error_status") != null || Uri.parse(url).getQueryParameter("error") != null)

        if (failedLogin) {
            setResult(RESULT_CODE_CONNECTION_FAILED)
            finish()
            return true
        }

        if (urlMatched) {
            setResult(RESULT_OK)
            finish()
            return true
        }
        return false
    }

    override fun onBackPressed() {
        setResult(RESULT_CODE_BACK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("CustomPartnerWebViewConnectionActivity")
        // Entering the trace is attempted once; a NoSuchFieldError skips it
        while (true) {
            try {
                TraceMachine.enterMethod(null, "CustomPartnerWebViewConnectionActivity#onCreate", null)
                break
            } catch (e: NoSuchFieldError) {
                break
            }
        }
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val customPartnerId = intent.extras?.getString(INTENT_EXTRA_PARTNER_ID)
        customPartnerId?.also {
            // valueOf throws IllegalArgumentException when the extra names no ConnectionType
            // constant.
            val connectionType = ConnectionType.valueOf(it)
            webViewPartner = PartnerAccountsConfigProvider.fromContext(this)
                .getConnectionModel(this, connectionType) as CustomPartnerConnectionModel.WebViewConnectionPartner?
        }

        // finish() does not return from onCreate, so the trace exit below still runs.
        webViewPartner ?: finish()
        TraceMachine.exitMethod()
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
