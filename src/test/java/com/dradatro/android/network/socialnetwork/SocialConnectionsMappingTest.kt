package com.dradatro.android.network.socialnetwork

import com.dradatro.android.network.base.ApiDeprecationHandler
import com.dradatro.android.network.base.HttpHeaderValues
import com.dradatro.android.network.base.RefreshHandler
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.TokenHandler
import com.dradatro.android.network.socialnetwork.data.SocialConnectionStructure
import com.dradatro.android.network.socialnetwork.data.toSocialUsers
import com.dradatro.android.network.socialnetwork.domain.SocialConnection
import com.dradatro.android.network.socialnetwork.domain.SocialConnectionStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.Response

/**
 * A page of a user's followers as the social network service sends it, read by its communication's
 * Gson and mapped to social users: each included social profile is one user, with its connection to
 * the current user, the page's total and the link to the next page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SocialConnectionsMappingTest {

    private val configuration = object : RtNetworkConfiguration {
        override fun getUrl() = "http://localhost/"
        override fun getApiBaseUrl() = "http://localhost/"
        override fun isDebug() = true
        override fun onChanged() {}
        override fun getHeaderValues() = HttpHeaderValues("1.0", "app")
        override fun getApiDeprecationHandler() = ApiDeprecationHandler { }
        override fun getAppName() = "app"
        override fun getTokenHandler() = object : TokenHandler {
            override fun getAccessToken(): String? = null
            override fun getAuthorizationHeader(): String? = null
            override fun getRefreshHandler() = object : RefreshHandler {
                override fun getTokenRefreshCall(): Call<Any> = throw UnsupportedOperationException()
                override fun onRefreshSucceeded(response: Response<Any>) {}
                override fun onUnauthorized(response: Response<Any>) {}
                override fun onRefreshFailed(ex: Exception) {}
            }
        }
    }

    private val gson = SocialNetworkCommunication(configuration).gson

    private val answer = """
        {"data": [{"id": "c1", "type": "user_social_connection", "attributes": {"status": "following", "version": 2},
                   "relationships": {"owner": {"data": {"id": "u2", "type": "user"}},
                                     "target": {"data": {"id": "me", "type": "user"}}}}],
         "included": [
           {"id": "p2", "type": "social_profile",
            "attributes": {"first_name": "Ann", "last_name": "Lee", "avatar_url": "https://img/u2.png"},
            "relationships": {"owner": {"data": {"id": "u2", "type": "user"}},
                              "outbound_connection": {"data": {"id": "c1", "type": "user_social_connection"}}}},
           {"id": "u2", "type": "user"}],
         "meta": {"overall_count": 7},
         "links": {"next": "https://host/social_network/v1/next"}}
    """

    @Test
    fun followersPageMapsToUsersWithTheirConnectionAndTheNextPage() {
        val users = gson.fromJson(answer, SocialConnectionStructure::class.java).toSocialUsers()

        assertEquals(7, users.overallCount)
        assertEquals("https://host/social_network/v1/next", users.nextUrl)
        val user = users.users.single()
        assertEquals("u2", user.id)
        assertEquals("Ann", user.firstName)
        assertEquals("Lee", user.lastName)
        assertEquals("https://img/u2.png", user.avatarUrl)
        val connections = listOfNotNull(user.inbound, user.outbound)
        assertEquals(listOf(SocialConnection("c1", 2, SocialConnectionStatus.FOLLOWING, "u2", "me")), connections)
    }

    @Test
    fun aConnectionOfAnUnknownStatusIsLeftOut() {
        val users = gson.fromJson(answer.replace("\"following\"", "\"muted\""), SocialConnectionStructure::class.java).toSocialUsers()

        val user = users.users.single()
        assertNull(user.inbound)
        assertNull(user.outbound)
    }
}
