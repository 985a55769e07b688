/*
 * Loads a redirect URL in an invisible WebView and leaves once it either reaches a store link or
 * finishes loading. A store link found during navigation is handed to UrlUtil.openUrl, pinned to
 * com.android.vending for play.google.com addresses, and the activity finishes; if loading reaches
 * 100 percent first, it simply finishes. Tracing and app-state calls report the screen to the
 * monitoring libraries.
 */
package com.dradatro.android.util.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.dradatro.android.util.UrlUtil
import com.dradatro.android.zendesk.R
import io.embrace.android.embracesdk.WebViewClientSwazzledHooks

@Instrumented
open class WebViewRedirectActivity : AppCompatActivity(), TraceFieldInterface {

    override fun _nr_setTrace(trace: Trace?) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing is entered before any setup and exited at the end of onCreate.
        TraceMachine.startTracing("WebViewRedirectActivity")
        TraceMachine.enterMethod(null, "WebViewRedirectActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview_redirect)
        val container = findViewById<ViewGroup>(R.id.root)
        val webView = WebView(this).apply {
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    // Passes the page start to the monitoring hook before the default handling.
                    WebViewClientSwazzledHooks._preOnPageStarted(view, url, favicon);
                    super.onPageStarted(view, url, favicon)
                }

                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Empty URLs and non-store URLs are left to the WebView.
                    if (!TextUtils.isEmpty(url)) {
                        if (url.startsWith("market://")
                            || url.startsWith("https://play.google.com")
                            || url.startsWith("http://play.google.com")
                        ) {
                            if (url.startsWith("https://play.google.com")
                                || url.startsWith("http://play.google.com")
                            ) {
                                UrlUtil.openUrl(this@WebViewRedirectActivity, url, "com.android.vending")
                            } else {
                                UrlUtil.openUrl(this@WebViewRedirectActivity, url, null)
                            }
                            finish()
                        }
                    }
                    // Returns false even after a hand-off, so the WebView still loads the URL
                    // itself; finish() ends the screen.
                    return false
                }
            }
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // The check skips a second finish() when a store hand-off already finished the
                    // activity.
                    if (newProgress == 100 && !this@WebViewRedirectActivity.isFinishing) {
                        finish()
                    }
                }
            }
            // The WebView stays hidden while it navigates.
            this.visibility = View.INVISIBLE
            settings.javaScriptEnabled = true
        }
        container.addView(webView)
        val url =
                intent.extras!!.getString(REDIRECT_URL)
        if (url != null) {
            webView.loadUrl(url)
        } else {
            finish()
        }
        TraceMachine.exitMethod();
    }

    companion object {
        val REDIRECT_URL = "REDIRECT_URL"
    }

    override fun onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    override fun onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

}
