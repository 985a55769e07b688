package localbackend

import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Request
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2RequestMe
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response
import com.dradatro.android.login.webservice.LoginWebserviceDataWrapper
import com.dradatro.android.webservice.Webservice
import com.dradatro.android.webservice.WebserviceHelper
import com.dradatro.android.webservice.callbacks.NetworkListener
import retrofit2.HttpException
import java.util.UUID
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** What a webservice call told its listener. */
data class Answer(val code: Int, val result: Any?, val failed: Boolean)

/** Runs a call of the app's Webservice and waits for what its listener is told. */
fun awaitAnswer(call: (NetworkListener) -> Unit): Answer {
    val future = CompletableFuture<Answer>()
    call(object : NetworkListener {
        override fun onSuccess(resultCode: Int, result: Any?) {
            future.complete(Answer(resultCode, result, false))
        }

        override fun onError(errorCode: Int, exception: Exception?, errorMessage: String?) {
            future.complete(Answer(errorCode, errorMessage, true))
        }
    })
    return future.get(20, TimeUnit.SECONDS)
}

fun newEmail(): String = "user-${UUID.randomUUID()}@example.com"

/**
 * The login request of the app (LoginV2Request, password grant) by email or phone number; with [register], the
 * sign-up data too (an email only when the login id is one, as LoginV2RequestHelper leaves a blank email out).
 */
class LoginHelper(email: String, password: String, register: Boolean) : WebserviceHelper<LoginV2Request, LoginV2Response?> {
    private val request = LoginV2Request().apply {
        username = email
        this.password = password
        grantType = "password"
        me = LoginV2RequestMe().apply {
            locale = "en"
            timeZone = "Europe/Vienna"
            countryCode = "AT"
            serviceRegion = "default"
            if (register) {
                this.email = email.takeIf { "@" in it }
                firstName = "Ada"
                lastName = "Lovelace"
                birthday = "1990-05-17"
                gender = "F"
                agbAccepted = true
            }
        }
    }

    override fun getRequest(vararg args: Any?): LoginV2Request = request
    override fun parseResponse(response: String): LoginV2Response? =
        LoginWebserviceDataWrapper.parseJson(response, LoginV2Response::class.java)
}

/** A login is sent before any user is logged in: without a user token. */
fun login(email: String, password: String, register: Boolean = false): Answer {
    BackendTestApplication.Tokens.token = null
    BackendTestApplication.Tokens.refreshToken = null
    return awaitAnswer { Webservice.loginV2(Webservice.LoginV2Provider.Dradatro, LoginHelper(email, password, register), it) }
}

/** Registers a new user and makes its token the one the app sends. */
fun registerAndUseToken(email: String = newEmail(), password: String = "Secret#123"): LoginV2Response {
    val response = login(email, password, register = true).result as LoginV2Response
    BackendTestApplication.Tokens.token = response.accessToken
    BackendTestApplication.Tokens.refreshToken = response.refreshToken
    return response
}

/** The HTTP status that a Retrofit call failed with (somewhere in the causes), or 200 when it did not fail. */
fun httpCodeOf(block: () -> Unit): Int = try {
    block()
    200
} catch (e: RuntimeException) {
    (generateSequence(e as Throwable) { it.cause }.firstOrNull { it is HttpException } as HttpException?)?.code() ?: throw e
}

/** The stored user of a login answer. */
fun storedUser(response: LoginV2Response): UserStore.User = BackendTestApplication.backend.store.find(response.me.id.toString())!!
