package com.dradatro.android.login.errorhandling

import com.dradatro.android.login.model.LoginException
import com.dradatro.android.login.registration.RegistrationMode
import com.dradatro.android.network.base.exceptions.RateLimitException
import com.dradatro.android.results.lite.R
import java.io.IOException
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The error that the login and registration screens show for a failed login (LoginErrorHandler): a rate limit, a
 * missing network, and the status codes of the login answer that LocalBackendLoginTest does not reach.
 */
class LoginErrorHandlerTest {

    private fun errorFor(exception: Throwable, mode: RegistrationMode = RegistrationMode.EMAIL, isRegistration: Boolean = false) =
        LoginErrorHandler.toLoginError(mode, exception, isRegistration)

    @Test
    fun aRateLimitIsAServerErrorAndOnlyAFailedConnectionIsNoNetwork() {
        val limited = Response.Builder()
            .request(Request.Builder().url("http://localhost/auth/login").build())
            .protocol(Protocol.HTTP_1_1)
            .code(429)
            .message("Too Many Requests")
            .build()

        assertTrue(errorFor(RateLimitException(limited, 60_000L)) is GenericServerError)
        assertTrue(errorFor(IOException("connection refused")) is NoNetworkLoginError)
        assertTrue(errorFor(LoginException(-500, "DRADATRO")) is NoNetworkLoginError)
    }

    @Test
    fun eachStatusOfTheLoginAnswerShowsItsError() {
        val conflict = errorFor(LoginException(401, "Google", "ada@example.com"), RegistrationMode.SOCIAL)
        assertTrue(conflict is ConflictingUserLoginError)
        assertEquals(listOf("ada@example.com", "Google"), conflict.args)
        assertTrue(errorFor(LoginException(401, "DRADATRO"), isRegistration = true) is UserAlreadyExistsLoginError)

        val serverError = errorFor(LoginException(500, "DRADATRO"), isRegistration = true)
        assertTrue(serverError is GenericServerLoginError)
        assertEquals(R.string.registration_error_dradatro_server_generic_title, serverError.titleRes)
        assertTrue(errorFor(LoginException(451, "DRADATRO")) is UnavailableForLegalReasonsError)

        val unknown = errorFor(LoginException(400, "DRADATRO"))
        assertTrue(unknown is UnknownLoginError)
        assertEquals(R.string.login_error_dradatro_server_generic_title, unknown.titleRes)
        assertTrue(errorFor(IllegalStateException("no answer")) is UnknownLoginError)
    }
}
