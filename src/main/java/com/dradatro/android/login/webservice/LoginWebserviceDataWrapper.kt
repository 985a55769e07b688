/*
 * Parses JSON into a requested class using the shared webservice Gson instance, through the
 * instrumentation wrapper. Null or empty input, or any exception during parsing, returns null, so
 * callers handle null instead of catching.
 */
package com.dradatro.android.login.webservice

import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.webservice.Webservice

@Instrumented
object LoginWebserviceDataWrapper {
    fun <T> parseJson(json: String?, clazz: Class<T>): T? {
        if (!json.isNullOrEmpty()) {
            try {
                val gson: Gson = Webservice.getGson()
                return if (gson is Gson)
                    GsonInstrumentation.fromJson<T>(gson, json, clazz)
                else
                    gson.fromJson(json, clazz)
            } catch (exception: Exception) {
                // unparsable input yields null
            }

        }
        return null
    }
}
