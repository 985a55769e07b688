package localbackend

import at.dradatro.server.comm.resources.data.user.MeResponse
import at.dradatro.server.comm.resources.data.user.UserData
import com.dradatro.android.network.base.interceptors.Oauth2RefreshTokenInterceptor
import com.dradatro.android.user2.datasource.MeResponseListener
import com.dradatro.android.user2.datasource.UploadUserDataListener
import com.dradatro.android.user2.datasource.UserDataHelper
import com.dradatro.android.user2.datasource.UsersMeHelper
import com.dradatro.android.user2.entity.NetworkException
import com.dradatro.android.user2.wrapper.WebserviceDelegator
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.coroutines.suspendCoroutine

/** User fetch and update of the user store (user2) through the app's WebserviceDelegator, helpers and listeners. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendTestApplication::class)
class LocalBackendUserTest {

    private val webservice = WebserviceDelegator()

    private fun me(): MeResponse = runBlocking {
        withTimeout(20_000) { suspendCoroutine { webservice.getMe(UsersMeHelper(), MeResponseListener(it)) } }
    }

    private fun upload(userData: UserData) = runBlocking {
        withTimeout(20_000) { suspendCoroutine<Unit> { webservice.uploadUserData(UserDataHelper(userData), UploadUserDataListener(it)) } }
    }

    @Test
    fun fetchAndUpdateTheLoggedInUser() {
        val registered = registerAndUseToken()
        val fetched = me().userInfo.userData
        assertEquals(registered.me.id, fetched.id)
        assertEquals("Lovelace", fetched.lastName)

        upload(UserData().apply {
            id = fetched.id
            firstName = "Augusta"
            weight = 61.5f
        })
        val updated = me().userInfo.userData
        assertEquals("Augusta", updated.firstName)
        assertEquals(61.5f, updated.weight)
        assertEquals("Lovelace", updated.lastName)
        assertEquals(registered.me.email, updated.email)

        val other = registerAndUseToken()
        try {
            upload(UserData().apply { id = fetched.id; firstName = "Mallory" })
            fail("another user's data was changed")
        } catch (e: NetworkException) {
            assertEquals(403, e.statusCode)
        }
        try {
            upload(UserData().apply { id = other.me.id; email = registered.me.email })
            fail("an email of another user was taken")
        } catch (e: NetworkException) {
            assertEquals(409, e.statusCode)
        }

        // an unknown access token is refreshed first, as the app does on a 401, and the call made again
        BackendTestApplication.Tokens.token = "not-a-token"
        assertEquals(other.me.id, me().userInfo.userData.id)
        assertNotEquals(other.accessToken, BackendTestApplication.Tokens.token)

        // without a valid refresh token, the 401 reaches the app's listener
        Oauth2RefreshTokenInterceptor.lastRefreshMillis.set(0) // the app makes at most one refresh in 3 minutes
        BackendTestApplication.Tokens.token = "not-a-token"
        BackendTestApplication.Tokens.refreshToken = "not-a-token"
        try {
            me()
            fail("fetched without a valid token")
        } catch (e: Exception) {
            // MeResponseListener hands the error on without its code
        }
    }
}
