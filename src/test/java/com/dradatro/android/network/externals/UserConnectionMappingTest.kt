package com.dradatro.android.network.externals

import com.dradatro.android.network.base.ApiDeprecationHandler
import com.dradatro.android.network.base.HttpHeaderValues
import com.dradatro.android.network.base.RefreshHandler
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.TokenHandler
import com.dradatro.android.network.externals.data.connections.UserConnection
import com.dradatro.android.network.externals.data.connections.UserConnectionStructure
import com.dradatro.android.network.externals.data.connections.UserConnectionStructureKt
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.Response

/**
 * A user's connection to the partner account as the externals service sends it, read by its
 * communication's Gson and mapped to the app's UserConnection.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserConnectionMappingTest {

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

    private val gson = ExternalsCommunication(configuration).gson

    private fun answer(disconnectedAt: String, scopes: String = """["profile", "email"]""") = """
        {"data": [{"id": "conn-1", "type": "user_connection_adidas",
                   "attributes": {"external_account_id": "ext-9", "provider": "adidas", "created_at": 1000,
                                  "disconnected_at": $disconnectedAt, "scopes": $scopes},
                   "relationships": {"user": {"data": {"id": "u7", "type": "user"}}}}]}
    """

    @Test
    fun connectionMapsWithItsUserAndScopes() {
        val structure = gson.fromJson(answer("2000"), UserConnectionStructure::class.java)

        assertEquals(
            UserConnection("conn-1", "u7", "ext-9", "adidas", 1000L, 2000L, listOf("profile", "email")),
            UserConnectionStructureKt.toDomainObject(structure)
        )
    }

    @Test
    fun aConnectionThatIsStillActiveHasNoDisconnectTime() {
        val structure = gson.fromJson(answer("null"), UserConnectionStructure::class.java)

        assertEquals(-1L, UserConnectionStructureKt.toDomainObject(structure).disconnectedAt)
    }

    @Test
    fun aConnectionWithoutScopesMapsWithNone() {
        val structure = gson.fromJson(answer("2000", scopes = "null"), UserConnectionStructure::class.java)

        assertEquals(null, UserConnectionStructureKt.toDomainObject(structure).scopes)
    }
}
