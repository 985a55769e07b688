/*
 * Holds one WebView, created at construction, for running in-app message scripts: handleResponse
 * hands a JSON response to a page function, and applyForceDark matches the view's force-dark
 * setting to the system night mode. If creation fails, the view stays null and both methods do
 * nothing.
 */
package com.zenvoto.mobileengage.iam.webview

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.internal.ApiFeature
import androidx.webkit.internal.ConditionallySupportedFeature
import androidx.webkit.internal.WebViewFeatureInternal
import com.zenvoto.core.util.log.Logger
import com.zenvoto.core.util.log.entry.CrashLog
import com.zenvoto.mobileengage.di.a
import java.util.Collections
import org.json.JSONObject

internal open class ZenvotoWebView {
    /**
     * Any exception during creation, from the lookup or the WebView constructor, is logged and
     * turned into null instead of propagating, so the object can still be built.
     */
    private val webView: WebView? = try {
        val activity = a().n0().a()
        WebView(activity as Context)
    } catch (e: Exception) {
        e.printStackTrace()
        Logger.b(CrashLog(e, null))
        null
    }

    fun handleResponse(response: JSONObject) {
        webView?.let {
            // The JSON object's text is placed into the script, so a response {"id":1} becomes
            // MEIAM.handleResponse({"id":1}); and reaches the page as an object literal.
            val jsCommand = String.format(JS_COMMAND, response)
            it.evaluateJavascript(jsCommand, null)
        }
    }

    fun applyForceDark() {
        webView?.let {
            // Only API levels below 33 are handled; on newer levels this method changes nothing.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // Makes sure the WebView features are initialized before they are looked up
                WebViewFeatureInternal.a
                @Suppress("UNCHECKED_CAST")
                val features = Collections.unmodifiableSet(ApiFeature.c) as Collection<ConditionallySupportedFeature>
                val forceDarkFeatures = HashSet<ConditionallySupportedFeature>()
                for (feature in features) {
                    if (feature.a() == "FORCE_DARK") {
                        forceDarkFeatures.add(feature)
                    }
                }
                // Throws when no known feature has that name, instead of silently skipping the
                // setting.
                if (forceDarkFeatures.isEmpty()) {
                    throw RuntimeException("Unknown feature FORCE_DARK")
                }
                if (forceDarkFeatures.any { feature -> feature.isSupported() }) {
                    // Masking keeps only the night bits of uiMode, so other UI mode flags don't
                    // affect the choice, and an undefined mode is treated like day.
                    val nightModeFlags: Int =
                        webView.context.resources.configuration.uiMode and
                                Configuration.UI_MODE_NIGHT_MASK
                    when (nightModeFlags) {
                        Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                            // 0: force dark off
                            WebSettingsCompat.a(
                                webView.settings,
                                0
                            )
                        }
                        Configuration.UI_MODE_NIGHT_YES -> {
                            // 2: force dark on
                            WebSettingsCompat.a(
                                webView.settings,
                                2
                            )
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val JS_COMMAND = "MEIAM.handleResponse(%s);"
    }
}
