/*
 * Turns a JSON response body into an AppSettings object with Gson, through the New Relic
 * instrumentation wrapper, and builds no request body of its own.
 */
package com.dradatro.android.remote.settings

import at.dradatro.server.comm.resources.data.settings.AppSettings
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.webservice.WebserviceHelper

@Instrumented
class RtRemoteSettingsAppSettingsHelper : WebserviceHelper<Any?, Any?> {
    override fun getRequest(args: Array<out Any>?): Any? {
      return null
    }

    /**
     * A null body, or any exception thrown while parsing, gives null, so callers get either an
     * AppSettings or null.
     */
    override fun parseResponse(response: String?): Any? {
        try {
            return response?.let {
                GsonInstrumentation.fromJson(Gson(),it,AppSettings::class.java)
            }
        } catch (ex: Exception) {
            ex.message
        }
        return null
    }

}
