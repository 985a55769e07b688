/*
 * Completes a graph request for one access token. If there is an error, its j value goes to
 * callback.b; otherwise the result is cached and handed to callback.a.
 */
package app.tasks

import com.facebook.FacebookRequestError
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.ProfileInformationCache
import com.facebook.internal.Utility
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

class GraphMeCallback(val callback: Utility.GraphMeRequestWithCacheCallback, val accessToken: String) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        val error: FacebookRequestError? = response.d
        if (error != null) {
            callback.b(error.j)
            return
        }
        val cache: ConcurrentHashMap<String, JSONObject> = ProfileInformationCache.a
        val requestResult = response.e
        if (requestResult != null) {
            // The result is cached under the token given at construction before callback.a sees
            // it. A response with neither an error nor a result ends in IllegalStateException.
            ProfileInformationCache.a[accessToken] = requestResult
            callback.a(requestResult)
            return
        }
        throw IllegalStateException("Required value was null.".toString())
    }
}
