/*
 * Runs an OpenID Connect authorization request inside a WebView and returns the outcome to the
 * activity that launched it. onCreate reads the request fields from the saved state or the
 * launching intent's extras, wipes cache, history and cookies, then loads the authorization URI
 * with client_id, response_type, redirect_uri, scope and any extra pairs appended. Each navigation
 * passes through handleRedirect, which finishes with a code or an error once the redirect URI is
 * reached, while page-load errors swap the WebView for an empty-state view. onSaveInstanceState
 * copies the intent extras so a recreated activity rebuilds the same request.
 */
package com.dradatro.android.openidconnect

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout

import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.results.util.ResultsUtils
import com.dradatro.android.ui.components.emptystate.RtEmptyStateView

import java.util.Locale

@Instrumented
class OpenIdWebViewActivity : Activity(), TraceFieldInterface {

    /**
     * Bound in onCreate; onBackPressed and the client callbacks read these fields, so they depend
     * on onCreate having run first.
     */
    private lateinit var webView: WebView
    private lateinit var progress: RelativeLayout
    private lateinit var emptyStateView: RtEmptyStateView

    // Tracing runs with a null trace, so the trace handed in is not kept.
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onBackPressed() {
        // Back walks the WebView history only while a page is shown; once showLoadError has hidden
        // the WebView, or there is no history, back cancels the whole flow with RESULT_CANCELED.
        if (webView.canGoBack() && emptyStateView.visibility == View.GONE) {
            webView.goBack()
        } else {
            setResult(Activity.RESULT_CANCELED)
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("OpenIdWebViewActivity")
        // The loop body runs once; a NoSuchFieldError from enterMethod is swallowed so creation
        // carries on, and exitMethod at the end of onCreate closes this trace.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "OpenIdWebViewActivity#onCreate", null)
            } catch (e: NoSuchFieldError) {
            }
            break
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_openid_connect)
        // Saved state wins over the intent extras, but since onSaveInstanceState copies the extras
        // in, both carry the same keys; a missing string key falls back to an empty string.
        val bundle = savedInstanceState ?: intent.extras
        val authUri: String? = bundle?.getString("extra_authUri") ?: ""
        val clientId: String? = bundle?.getString("extra_clientId") ?: ""
        val responseType: String? = bundle?.getString("extra_responseType") ?: ""
        val redirectUri: String? = bundle?.getString("extra_redirectUri") ?: ""
        val scope: String? = bundle?.getString("extra_scope") ?: ""
        // Unchecked cast: the stored value must be a list of String pairs, and null simply leaves
        // the URI with the four standard parameters.
        val additionalQueryParameters = bundle?.getSerializable("extra_additionalQueryParameters") as ArrayList<Pair<String, String>>?
        val interceptUrlsEndWithShowInBrowser = bundle?.getStringArrayList("extra_interceptUrlsEndWithShowInBrowser")

        webView = findViewById(R.id.activity_openid_connect_webview)
        progress = findViewById(R.id.activity_openid_connect_progress)
        emptyStateView = findViewById(R.id.fragment_web_view_empty_state)
        emptyStateView.setCtaButtonVisibility(false)

        // Clearing cache, history and every cookie before the first load means no cookies or
        // cached pages from an earlier session are sent with this request.
        webView.clearCache(true)
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.domStorageEnabled = true
        webView.clearHistory()
        CookieManager.getInstance().removeAllCookie()
        webView.settings.javaScriptEnabled = true

        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // This older overload carries no request to inspect, so every error it reports
                // shows the error view.
                super.onReceivedError(view, errorCode, description, failingUrl)
                showLoadError()
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures replace the page; a failed image or script leaves the
                // WebView visible.
                if (request?.isForMainFrame == true) showLoadError()
            }

            // Returning true stops the WebView from loading the URL itself; false lets navigation
            // continue normally.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ) = handleRedirect(request?.url)

            // String overload for older API levels; Uri.parse feeds it into the same
            // handleRedirect path.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ) = handleRedirect(Uri.parse(url))

            private fun showLoadError() {
                // Errors arriving after finish() are ignored so the views of a closing activity
                // are not changed.
                if (isFinishing) {
                    return
                }
                // The network check only selects which title, message and icon the empty state
                // shows.
                val networkAvailable = ResultsUtils.isNetworkAvailable(this@OpenIdWebViewActivity)
                webView.visibility = View.GONE
                emptyStateView.visibility = View.VISIBLE
                if (networkAvailable) {
                    emptyStateView
                        .title = getString(R.string.web_view_error_other_title)
                    emptyStateView
                        .mainMessage = getString(R.string.web_view_error_other_message)
                    emptyStateView
                        .iconDrawable = getDrawable(R.drawable.ic_exclamation_mark_in_circle)
                } else {
                    emptyStateView
                        .title = getString(R.string.web_view_error_no_network_title)
                    emptyStateView
                        .mainMessage = getString(R.string.web_view_error_no_network_message)
                    emptyStateView
                        .iconDrawable = getDrawable(R.drawable.ic_no_wifi)
                }
                setProgressVisible(false)
            }

            // Finishes with the authorization result once the redirect URI is reached,
            // and opens URLs with the listed endings in an external browser.
            private fun handleRedirect(uri: Uri?): Boolean {
                if (uri != null && !isFinishing) {
                    val stringUri = uri.toString()
                    // The lower-cased copy serves only the suffix test, so an entry ".pdf" matches
                    // ".../terms.PDF"; the redirect check uses the original string.
                    val lowerCasedUri = stringUri.lowercase(Locale.getDefault())
                    // Prefix match, so redirectUri followed by "?code=abc" counts; when both code
                    // and error are present, code wins and the result is RESULT_OK.
                    if (stringUri.startsWith(redirectUri!!)) {
                        val code = uri.getQueryParameter("code")
                        if (code != null) {
                            setResult(RESULT_OK, Intent().apply {
                                putExtra("result_code", code)
                            })
                        } else {
                            val error = uri.getQueryParameter("error")
                            val description = uri.getQueryParameter("error_description")
                            setResult(RESULT_CANCELED, Intent().apply {
                                // A redirect with neither code nor error still cancels, reporting
                                // UNKNOWN with a possibly null description.
                                putExtra("result_error", error ?: "UNKNOWN")
                                putExtra("result_errorDescription", description)
                            })
                        }
                        finish()
                        return true
                    } else if (interceptUrlsEndWithShowInBrowser != null && interceptUrlsEndWithShowInBrowser.any { lowerCasedUri.endsWith(it.lowercase(Locale.getDefault())) }) {
                        // The URL goes to whichever app handles ACTION_VIEW, and the WebView stays
                        // on its current page.
                        startActivity(Intent(Intent.ACTION_VIEW).apply { data = uri })
                        return true
                    }
                }
                return false
            }
        }
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // The spinner hides only at 100 percent; any other value, including 0 at the start
                // of a new load, shows it again.
                if (newProgress == 100) {
                    setProgressVisible(false)
                } else {
                    setProgressVisible(true)
                }
            }
        }

        // appendQueryParameter encodes each value, so slashes in the redirect URI or spaces in the
        // scope are escaped; an empty value still adds its key, giving "scope=" when none was
        // passed.
        val uriBuilder = Uri.parse(authUri).buildUpon()
            .apply {
                appendQueryParameter("client_id", clientId)
                appendQueryParameter("response_type", responseType)
                appendQueryParameter("redirect_uri", redirectUri)
                appendQueryParameter("scope", scope)
                additionalQueryParameters?.forEach { appendQueryParameter(it.first, it.second) }
            }

        webView.loadUrl(uriBuilder.build().toString())
        TraceMachine.exitMethod()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only the launch extras are saved, not the current page, so after recreation onCreate
        // reloads the authorization URL from the start.
        outState.putAll(intent.extras)
    }

    private fun setProgressVisible(visible: Boolean) {
        progress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onStart() {
        super.onStart()
        // Each start is reported to ApplicationStateMonitor, paired with the stop reported in
        // onStop.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
