package localbackend

import at.dradatro.server.comm.resources.data.auth.CheckUserExistResponse
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response
import com.dradatro.android.login.errorhandling.InvalidCredentialsLoginError
import com.dradatro.android.login.errorhandling.LoginErrorHandler
import com.dradatro.android.login.errorhandling.PasswordNotAllowed
import com.dradatro.android.login.errorhandling.UserAlreadyExistsLoginError
import com.dradatro.android.login.model.LoginException
import com.dradatro.android.login.model.NetworkUserRequests
import com.dradatro.android.login.registration.RegistrationMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Email check, registration and email login: the replacement's answers through the app's Webservice and parsers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendTestApplication::class)
class LocalBackendLoginTest {

    private fun checkUserExists(email: String) =
        awaitAnswer { NetworkUserRequests.checkUserExists(email, it) }.result as CheckUserExistResponse

    /** The error the login screen shows for a failed login, as the app maps it. */
    private fun loginError(code: Int, email: String, registration: Boolean) =
        LoginErrorHandler.toLoginError(RegistrationMode.EMAIL, LoginException(code, "DRADATRO", email), registration)

    @Test
    fun registrationThenLogin() {
        val email = newEmail()
        assertFalse(checkUserExists(email).exists)

        val unknown = login(email, "Secret#123")
        assertTrue(unknown.failed)
        assertTrue("$unknown", loginError(unknown.code, email, false) is InvalidCredentialsLoginError)

        val weak = login(email, "secret", register = true)
        assertEquals(422, weak.code)
        assertTrue(loginError(weak.code, email, true) is PasswordNotAllowed)

        val registered = login(email, "Secret#123", register = true)
        assertFalse(registered.failed)
        val response = registered.result as LoginV2Response
        assertTrue(response.accessToken.isNotEmpty())
        assertEquals("Bearer", response.tokenType)
        assertEquals(email, response.me.email)
        assertEquals("Ada", response.me.firstName)
        assertEquals("F", response.me.gender)
        assertEquals(642_902_400_000L, response.me.birthday)
        assertEquals(true, response.me.registered)

        val exists = checkUserExists(email)
        assertTrue(exists.exists)
        assertEquals(response.me.id.toLong(), exists.userId)

        val wrongPassword = login(email, "Other#1234")
        assertEquals(401, wrongPassword.code)
        assertTrue(loginError(wrongPassword.code, email, false) is InvalidCredentialsLoginError)
        val againRegistered = login(email, "Other#1234", register = true)
        assertTrue(loginError(againRegistered.code, email, true) is UserAlreadyExistsLoginError)

        val loggedIn = login(email.uppercase(), "Secret#123").result as LoginV2Response
        assertEquals(response.me.id, loggedIn.me.id)
        assertNotEquals(response.accessToken, loggedIn.accessToken)
    }
}
