/*
 * Handles the response to a Graph request that sent instrument reports, and on confirmed success
 * passes each report's a field to InstrumentUtility.a. With type 0, target must be a single
 * InstrumentData; with any other type, it must be an ArrayList of ErrorReportData. Reports are
 * only passed on when the response has no error and its JSON holds success set to true.
 */
package app.instrument

import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import com.facebook.internal.instrument.errorreport.ErrorReportData
import org.json.JSONException
import org.json.JSONObject

class InstrumentReportCallback(
    val target: Any,
    val type: Int
) : GraphRequest.Callback {

    override fun a(response: GraphResponse) {
        when (type) {
            0 -> {
                val graphObject: JSONObject? = response.e
                val error: FacebookRequestError? = response.d
                val data = target as InstrumentData

                if (error == null) {
                    try {
                        // A null graph object gives null, which is not equal to true, so nothing
                        // is done; getBoolean throws JSONException when "success" is missing or
                        // not a boolean, and the catch below turns that into doing nothing.
                        if (graphObject?.getBoolean("success") == true) {
                            InstrumentUtility.a(data.a)
                        }
                    } catch (e: JSONException) {
                        // ignore
                    }
                }
            }
            else -> {
                val graphObject: JSONObject? = response.e
                val error: FacebookRequestError? = response.d
                val dataList = target as ArrayList<ErrorReportData>

                if (error == null) {
                    try {
                        if (graphObject?.getBoolean("success") == true) {
                            // An empty list passes nothing; all entries are handled only after the
                            // single success check.
                            for (data in dataList) {
                                InstrumentUtility.a(data.a)
                            }
                        }
                    } catch (e: JSONException) {
                        // ignore
                    }
                }
            }
        }
    }
}
