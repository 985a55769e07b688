/*
 * Turns Zenvoto event callbacks into activity launches. handleEvent matches the lowercased event
 * name. Deep-link events and push payloads take a link from the url key, falling back to open_url,
 * and pass it to openDeepLink. openDeepLink starts DeepLinkActivity with the link in the deep_link
 * extra. A push payload with neither key starts the app's launch activity instead, and one whose
 * ems object has a default_action starts nothing here.
 */
package com.dradatro.android.crm.providers.zenvoto

import android.app.Application
import android.content.Context
import android.content.Intent
import com.zenvoto.mobileengage.api.event.EventHandler
import com.dradatro.android.deeplinking.DeepLinkActivity
import java.util.Locale
import org.json.JSONObject

/**
 * Routes Zenvoto app events and push payloads to deep links or to the app's launch screen; other
 * event names are ignored.
 */
class ZenvotoEventHandler : EventHandler {

    override fun handleEvent(context: Context, eventName: String, json: JSONObject?) {
        // A null payload ends handling for every event name, so no activity is started.
        json
            ?: return
        // Locale.ROOT keeps case mapping independent of the device language, so "DeepLink" and
        // "PUSH:PAYLOAD" still match.
        when (eventName.lowercase(Locale.ROOT)) {
            "deeplink", "deep_link" -> {
                json.optString("url", null)
                    ?.let {
                        openDeepLink(context, it)
                    }
                    ?: run {
                        json.optString("open_url", null)
                            ?.let {
                                openDeepLink(context, it)
                            }
                    }
            }
            "push:payload" -> {
                val ems = json.optString("ems", null)
                val defaultAction = ems
                    ?.let {
                        // The ems string is parsed as JSON, and text that is not a JSON object
                        // makes the constructor throw JSONException out of handleEvent.
                        JSONObject(ems).optJSONObject("default_action")
                    }
                if (defaultAction == null) {
                    json.optString("url", null)
                        ?.let {
                            openDeepLink(context, it)
                        }
                        ?: run {
                            json.optString("open_url", null)
                                ?.let {
                                    openDeepLink(context, it)
                                }
                                ?: run {
                                    // getLaunchIntentForPackage may return null, and then nothing
                                    // is started. The flags bring an existing launch activity
                                    // forward and clear those above it, rather than stacking a new
                                    // one.
                                    context.packageManager.getLaunchIntentForPackage(context.packageName)
                                        ?.apply {
                                            addFlags(
                                                Intent.FLAG_ACTIVITY_NEW_TASK or
                                                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                                                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            )
                                        }
                                        ?.let {
                                            context.startActivity(it)
                                        }
                                }
                        }
                }
            }
            else -> {
                // do nothing
            }
        }
    }

    companion object {
        private fun openDeepLink(context: Context, deepLink: String) {
            val intent =
                if (context is Application) {
                    Intent(
                        context,
                        DeepLinkActivity::class.java,
                    ).apply {
                        putExtra("deep_link", deepLink)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                } else {
                    Intent(context, DeepLinkActivity::class.java)
                        .putExtra("deep_link", deepLink)
                }
            context.startActivity(intent)
        }
    }
}
