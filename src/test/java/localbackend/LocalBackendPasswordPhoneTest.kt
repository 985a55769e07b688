package localbackend

import at.dradatro.server.comm.resources.data.auth.CheckUserExistRequest
import at.dradatro.server.comm.resources.data.auth.CheckUserExistResponse
import at.dradatro.server.comm.resources.data.auth.v2.LoginV2Response
import com.dradatro.android.login.dradatro.login.EmailLoginInteractor
import com.dradatro.android.login.passwordlogin.phone.verification.PhoneVerificationInteractor
import com.dradatro.android.login.webservice.LoginWebserviceDataWrapper
import com.dradatro.android.network.users.RtNetworkUsersReactiveInternal
import com.dradatro.android.network.users.data.verification.ResetPasswordRequest
import com.dradatro.android.network.users.data.verification.toDomainObject
import com.dradatro.android.network.users.data.verification.toNetworkObject
import com.dradatro.android.webservice.Webservice
import com.dradatro.android.webservice.WebserviceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.UUID
import kotlin.random.Random

/** Password reset (email, phone), phone verification and registration by phone through the app's own code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendTestApplication::class)
class LocalBackendPasswordPhoneTest {

    private val users get() = RtNetworkUsersReactiveInternal.getInstance()
    private val store get() = BackendTestApplication.backend.store

    /** The PUT of a reset, as the app builds it (ResetPasswordRequest.toNetworkObject(true)). */
    private fun confirmReset(email: String?, phone: String?, password: String, token: String?) = httpCodeOf {
        users.confirmPassword(
            ResetPasswordRequest(
                UUID.randomUUID().toString(), email, phone,
                if (phone != null) ResetPasswordRequest.ResetBy.PHONE else ResetPasswordRequest.ResetBy.EMAIL,
                password, password, token
            ).toNetworkObject(true)
        ).blockingAwait()
    }

    private fun otherCode(code: String) = if (code == "000000") "111111" else "000000"

    @Test
    fun passwordResetByEmail() {
        val registered = registerAndUseToken(password = "Secret#123")
        val email = registered.me.email
        BackendTestApplication.Tokens.token = null // the reset is asked for without a login

        EmailLoginInteractor().startPasswordReset(email).blockingAwait()
        val token = store.passwordResetToken(storedUser(registered))
        assertTrue(store.lastMessageTo(email)!!.endsWith(token!!))
        assertEquals(400, httpCodeOf { EmailLoginInteractor().startPasswordReset(newEmail()).blockingAwait() })

        assertEquals(403, confirmReset(email, null, "Newer#4567", "not-the-token"))
        assertEquals(400, confirmReset(email, null, "weak", token))
        assertEquals(200, confirmReset(email, null, "Newer#4567", token))
        assertEquals(400, confirmReset(email, null, "Newer#4567", token)) // the token is used up

        assertEquals(401, login(email, "Secret#123").code)
        assertEquals(registered.me.id, (login(email, "Newer#4567").result as LoginV2Response).me.id)
    }

    @Test
    fun phoneVerificationRegistrationAndReset() {
        val phone = "+43664" + Random.nextInt(1_000_000, 9_999_999)
        assertFalse(phoneExists(phone))
        val interactor = PhoneVerificationInteractor()
        assertEquals(400, httpCodeOf { interactor.requestVerification("not a phone").blockingGet() })

        val started = interactor.requestVerification(phone).blockingGet().toDomainObject()!!
        assertEquals(phone, started.phone)
        assertNotNull(started.sentAt)
        val code = store.lastMessageTo(phone)!!.takeLast(6)
        // a registration by phone waits for the verification
        assertEquals(403, login(phone, "Secret#123", register = true).code)

        assertEquals(412, httpCodeOf { interactor.confirmVerification(started.id, phone, otherCode(code)).blockingGet() })
        assertEquals(404, httpCodeOf { interactor.confirmVerification(started.id, "+4366400000", code).blockingGet() })
        val confirmed = interactor.confirmVerification(started.id, phone, code).blockingGet().toDomainObject()!!
        assertEquals(started.id, confirmed.id)
        assertNotNull(confirmed.confirmedAt)

        val registered = login(phone, "Secret#123", register = true).result as LoginV2Response
        assertEquals(phone, registered.me.phone)
        assertTrue(phoneExists(phone))

        users.resetPassword(ResetPasswordRequest(UUID.randomUUID().toString(), phone = phone,
            resetMethod = ResetPasswordRequest.ResetBy.PHONE).toNetworkObject(false)).blockingAwait()
        val smsToken = store.lastMessageTo(phone)!!.takeLast(6)
        assertEquals(403, confirmReset(null, phone, "Newer#4567", otherCode(smsToken)))
        assertEquals(200, confirmReset(null, phone, "Newer#4567", smsToken))
        assertEquals(registered.me.id, (login(phone, "Newer#4567").result as LoginV2Response).me.id)
    }

    /** The email check of the login screen, asked with a phone number (CheckUserExistRequest.phone). */
    private fun phoneExists(phone: String): Boolean {
        val helper = object : WebserviceHelper<CheckUserExistRequest, CheckUserExistResponse?> {
            override fun getRequest(vararg args: Any?) = CheckUserExistRequest().apply { this.phone = phone }
            override fun parseResponse(response: String) =
                LoginWebserviceDataWrapper.parseJson(response, CheckUserExistResponse::class.java)
        }
        return (awaitAnswer { Webservice.checkUserExists(helper, it) }.result as CheckUserExistResponse).exists
    }
}
