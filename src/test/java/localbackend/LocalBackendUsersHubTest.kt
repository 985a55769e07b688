package localbackend

import at.dradatro.server.comm.resources.data.user.UserData
import com.dradatro.android.network.users.RtNetworkUsersReactive
import com.dradatro.android.network.users.RtNetworkUsersReactiveInternal
import com.dradatro.android.network.users.data.loginstate.domain.LoginStateRequest
import com.dradatro.android.network.users.data.loginstate.domain.UserBlockedState
import com.dradatro.android.network.users.data.oauth2.TokenStructure
import com.dradatro.android.network.users.data.user.UserFields
import com.dradatro.android.network.users.data.user.UserIncludedType
import com.dradatro.android.user2.datasource.UserDataHelper
import com.dradatro.android.user2.wrapper.WebserviceDelegator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException

/** The users service (hubs): user lookup, login state, token refresh and logout through the app's Retrofit modules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BackendTestApplication::class)
class LocalBackendUsersHubTest {

    private fun httpCode(block: () -> Unit): Int = try {
        block()
        200
    } catch (e: RuntimeException) {
        (generateSequence(e as Throwable) { it.cause }.firstOrNull { it is HttpException } as HttpException?)?.code() ?: throw e
    }

    @Test
    fun lookUpRefreshAndLogOut() {
        val registered = registerAndUseToken()
        val users = RtNetworkUsersReactiveInternal.getInstance()
        awaitAnswer {
            WebserviceDelegator().uploadUserData(UserDataHelper(UserData().apply {
                id = registered.me.id
                avatarUrl = "https://example.com/ada.png"
            }), it)
        }

        val profile = RtNetworkUsersReactive.showUser(
            registered.me.id.toString(), listOf(UserIncludedType.AVATAR), UserFields("first_name", "last_name")
        ).blockingGet()
        assertEquals(registered.me.id.toString(), profile.userId)
        assertEquals("Ada", profile.firstName)
        assertEquals("Lovelace", profile.lastName)
        assertEquals("https://example.com/ada.png", profile.avatarUrl)
        assertEquals("", profile.userGuid) // not among the fields asked for
        assertEquals(404, httpCode { RtNetworkUsersReactive.showUser("999999", listOf(), UserFields("first_name")).blockingGet() })

        assertEquals(UserBlockedState.UserNotBlocked, users.getLoginState(LoginStateRequest(registered.me.email)).blockingGet())
        assertEquals(404, httpCode { users.getLoginState(LoginStateRequest(newEmail())).blockingGet() })

        BackendTestApplication.Tokens.token = null // the app sends its refresh call without the user's token
        val refreshed = users.refreshToken(TokenStructure(refreshToken = registered.refreshToken, grantType = "refresh_token")).blockingGet()
        assertTrue(!refreshed.accessToken.isNullOrEmpty())
        assertNotEquals(registered.accessToken, refreshed.accessToken)
        assertEquals(401, httpCode {
            users.refreshToken(TokenStructure(refreshToken = registered.refreshToken, grantType = "refresh_token")).blockingGet()
        })

        BackendTestApplication.Tokens.token = refreshed.accessToken
        users.logout(registered.me.id.toString()).blockingAwait()
        assertEquals(401, httpCode { users.logout(registered.me.id.toString()).blockingAwait() })
    }
}
