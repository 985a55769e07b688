/*
 * Handles the reply to a graph request for instrument reports. Only when the response has no error
 * and its JSON reports "success" as true does it pass each report's a field to
 * InstrumentUtility.a. Variant 0 wraps that work in the crash shield, while any other variant runs
 * it without one.
 */
package facebook.instrument

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.anrreport.ANRHandler
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONException

/** This callback will get the valid reports to be deleted. When [variant] is 0 it runs under the crash shield of [ANRHandler]. */
class InstrumentReportCallback(val validReports: List<InstrumentData>, val variant: Int) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        when (variant) {
            0 -> {
                // When the shield check returns true, the callback returns at once and processes
                // no report.
                if (CrashShieldHandler.b(ANRHandler::class.java)) return
                try {
                    if (response.error == null) {
                        try {
                            // A null JSON object makes this false. A missing or non-boolean
                            // "success" key throws JSONException, which is swallowed, so no report
                            // is processed.
                            if (response.jsonObject?.getBoolean("success") == true) {
                                for (report in validReports) {
                                    InstrumentUtility.a(report.a)
                                }
                            }
                        } catch (je: JSONException) { /*no op*/ }
                    }
                } catch (e: Throwable) {
                    // Any other failure goes to the crash shield instead of escaping onCompleted.
                    CrashShieldHandler.a(ANRHandler::class.java, e)
                }
            }
            else -> {
                // Unlike variant 0, throwables other than JSONException propagate to the caller.
                if (response.error == null) {
                    try {
                        if (response.jsonObject?.getBoolean("success") == true) {
                            for (report in validReports) {
                                InstrumentUtility.a(report.a)
                            }
                        }
                    } catch (je: JSONException) { /*no op*/ }
                }
            }
        }
    }
}
