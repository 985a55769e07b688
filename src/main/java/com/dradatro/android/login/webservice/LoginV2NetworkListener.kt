/*
 * Adapts network callbacks for a V2 login. A successful response with a non-empty access token
 * goes to the subclass's handleLoginResponse, and anything else becomes an error. Errors are
 * emitted as a LoginException through the emitter of the AuthenticateUserCallback, which the
 * listener must also be.
 */
package com.dradatro.android.login.webservice

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.dradatro.android.login.model.AuthenticateUserCallback
import com.dradatro.android.login.model.LoginException
import com.dradatro.android.webservice.callbacks.NetworkListener

@Instrumented
abstract class LoginV2NetworkListener : NetworkListener {

    abstract fun handleLoginResponse(loginResponse: LoginV2Response)

    final override fun onError(statusCode: Int, exception: Exception?, message: String?) {
        var loginV2Response = LoginV2Response()
        if (!message.isNullOrEmpty()) {
            if (statusCode == 403) {
                loginV2Response = GsonInstrumentation.fromJson<LoginV2Response>(Gson(), message, LoginV2Response::class.java)
            }
        }

        // The cast throws ClassCastException if the concrete listener does not also implement
        // AuthenticateUserCallback.
        val callback = this as AuthenticateUserCallback
        // A disposed emitter is skipped, so no error reaches a subscriber that has already gone.
        if (!callback.emitter.isDisposed) {
            callback.emitter.onError(LoginException(statusCode, callback.accountType.name, callback.loginData.email))
        }
    }

    final override fun onSuccess(statusCode: Int, response: Any) {
        val loginV2Response = response as? LoginV2Response
        if (loginV2Response != null && !loginV2Response.accessToken.isNullOrEmpty()) {
            handleLoginResponse(loginV2Response)
        } else {
            // A missing response, a wrongly typed response or an empty token is reported as status
            // 500 with no message, so it takes the same error path as a failed call.
            onError(500, null, null)
        }
    }
}
