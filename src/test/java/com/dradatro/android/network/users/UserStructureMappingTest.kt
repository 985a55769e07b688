package com.dradatro.android.network.users

import com.dradatro.android.network.base.ApiDeprecationHandler
import com.dradatro.android.network.base.HttpHeaderValues
import com.dradatro.android.network.base.RefreshHandler
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.TokenHandler
import com.dradatro.android.network.base.data.nextUrl
import com.dradatro.android.network.users.data.user.UserStructure
import com.dradatro.android.network.users.data.user.domain.UserFriendshipStatus
import com.dradatro.android.network.users.data.user.toDomainObject
import com.dradatro.android.network.users.data.verification.PhoneVerification
import com.dradatro.android.network.users.data.verification.PhoneVerificationStructure
import com.dradatro.android.network.users.data.verification.toNetworkObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Call
import retrofit2.Response

/**
 * A users service answer read by the users communication's Gson (jsonapi document, resources by
 * type, included resources found through relationships) and mapped to the app's models.
 */
@RunWith(RobolectricTestRunner::class)
class UserStructureMappingTest {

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

    private val gson = UserCommunication(configuration).getGson()

    private fun user(friendship: String) = """
        {"data": {"id": "42", "type": "user",
                  "attributes": {"guid": "g-42", "first_name": "Ada", "last_name": "Lovelace", "created_at": 1500},
                  "relationships": {"avatar": {"data": {"id": "a1", "type": "avatar"}},
                                    "country": {"data": {"id": "c1", "type": "country"}},
                                    "mutual_friendship": {"data": {"id": "f1", "type": "mutual_friendship"}}}},
         "included": [{"id": "a1", "type": "avatar", "attributes": {"url": "http://img/a1.jpg"}},
                      {"id": "c1", "type": "country", "attributes": {"iso": "AT"}},
                      $friendship],
         "links": {"next": "http://localhost/users?page=2"}}
    """

    @Test
    fun userAnswerMapsToProfileWithIncludedResources() {
        val structure = gson.fromJson(
            user("""{"id": "f1", "type": "mutual_friendship", "attributes": {"status": "pending", "initiator": true}}"""),
            UserStructure::class.java
        )

        val profile = structure.toDomainObject()

        assertEquals("42", profile.userId)
        assertEquals("g-42", profile.userGuid)
        assertEquals("Ada Lovelace", profile.fullName)
        assertEquals(1500L, profile.memberSince)
        assertEquals("http://img/a1.jpg", profile.avatarUrl)
        assertEquals("AT", profile.countryIsoCode)
        assertEquals("f1", profile.friendshipId)
        assertEquals(UserFriendshipStatus.REQUEST_SENT_AND_PENDING, profile.userFriendshipStatus)
        assertEquals("http://localhost/users?page=2", structure.nextUrl())
    }

    @Test
    fun friendshipStatusFollowsTheIncludedFriendship() {
        fun statusOf(friendship: String) = gson.fromJson(user(friendship), UserStructure::class.java)
            .toDomainObject().userFriendshipStatus

        assertEquals(UserFriendshipStatus.USER_IS_FRIEND,
            statusOf("""{"id": "f1", "type": "mutual_friendship", "attributes": {"status": "accepted"}}"""))
        assertEquals(UserFriendshipStatus.REQUEST_RECEIVED_AND_PENDING,
            statusOf("""{"id": "f1", "type": "mutual_friendship", "attributes": {"status": "pending", "initiator": false}}"""))
        // the friendship resource is not included: no friend, but its id comes from the relationship
        val notIncluded = gson.fromJson(user("""{"id": "x9", "type": "avatar", "attributes": {}}"""), UserStructure::class.java)
            .toDomainObject()
        assertEquals(UserFriendshipStatus.USER_IS_NOT_FRIEND, notIncluded.userFriendshipStatus)
        assertEquals("f1", notIncluded.friendshipId)
    }

    @Test
    fun errorAnswerKeepsTheErrorsAndNoData() {
        val structure = gson.fromJson(
            """{"errors": [{"status": "404", "code": "USER_NOT_FOUND", "detail": "no such user"}]}""",
            UserStructure::class.java
        )

        assertNull(structure.data)
        assertEquals(1, structure.errors.size)
        assertEquals("USER_NOT_FOUND", structure.errors[0].code)
        assertEquals("404", structure.errors[0].status)
    }

    @Test
    fun singleResourceRequestIsWrittenAsOneDataObject() {
        val request = PhoneVerification("p1", "+43123", "phone_verification", null, null, null, null).toNetworkObject()

        val json = JsonParser.parseString(gson.toJson(request, PhoneVerificationStructure::class.java)).asJsonObject

        val data = json.getAsJsonObject("data")
        assertEquals("p1", data.get("id").asString)
        assertEquals("phone_verification", data.get("type").asString)
        val attributes = data.getAsJsonObject("attributes")
        assertEquals("+43123", attributes.get("phone").asString)
        // null timestamps and token are left out, not written as null
        assertFalse(attributes.has("sent_at"))
        assertFalse(attributes.has("token"))
        assertTrue(json.has("data"))
    }
}
