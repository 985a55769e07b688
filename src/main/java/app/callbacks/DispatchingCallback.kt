package app.callbacks

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.dradatro.android.common.facebook.FacebookApp
import org.json.JSONObject

/**
 * Shared callback implementation; [index] selects the target where one interface
 * serves several call sites, [first] and [second] are the captured values.
 */
class DispatchingCallback(
    val index: Int,
    val first: Any?,
    val second: Any?
) : GraphRequest.GraphJSONObjectCallback {

    /**
     * Index 20: the response of FacebookApp's "me" request goes back to the app with its listener.
     */
    override fun onCompleted(jsonObject: JSONObject?, response: GraphResponse?) {
        FacebookApp.handleMeResponse(first as FacebookApp, second as FacebookApp.MeResponseListener, jsonObject, response!!)
    }
}
