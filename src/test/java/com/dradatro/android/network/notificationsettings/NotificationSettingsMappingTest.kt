package com.dradatro.android.network.notificationsettings

import com.dradatro.android.network.base.ApiDeprecationHandler
import com.dradatro.android.network.base.HttpHeaderValues
import com.dradatro.android.network.base.RefreshHandler
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.TokenHandler
import com.dradatro.android.network.notificationsettings.communication.NotificationSettingsResponseStructure
import com.dradatro.android.network.notificationsettings.communication.createChannelStructureBody
import com.dradatro.android.network.notificationsettings.domain.ChannelType
import com.dradatro.android.network.notificationsettings.domain.PermissionType
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.Response

/**
 * The user's notification settings as the settings service sends them (category groups with their categories
 * and channels included), read by the settings communication's Gson and mapped to the category groups that the
 * settings screens show; and the request that switches one channel.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationSettingsMappingTest {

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

    private val gson = NotificationSettingsCommunication(configuration).gson

    private val answer = """
        {"data": [{"id": "g1", "type": "notification_category_group_surrogate", "attributes": {"name": "Community"},
                   "relationships": {"categories": {"data": [{"id": "c1", "type": "notification_category_surrogate"}]}}}],
         "included": [
           {"id": "c1", "type": "notification_category_surrogate",
            "attributes": {"name": "Friends", "key": "friends", "permissions": ["marketing_consent"],
                           "example": {"title": "New follower"}},
            "relationships": {"channels": {"data": [{"id": "ch1", "type": "notification_channel_surrogate"},
                                                    {"id": "ch2", "type": "notification_channel_surrogate"},
                                                    {"id": "ch3", "type": "notification_channel_surrogate"}]}}},
           {"id": "ch1", "type": "notification_channel_surrogate",
            "attributes": {"name": "Push", "key": "push", "display_type": "toggle", "value": "on", "os_channel": "friends"}},
           {"id": "ch2", "type": "notification_channel_surrogate",
            "attributes": {"name": "E-mail", "key": "email", "display_type": "toggle", "value": "off"}},
           {"id": "ch3", "type": "notification_channel_surrogate", "attributes": {"key": "inbox", "value": "on"}}]}
    """

    @Test
    fun settingsAnswerMapsToGroupsCategoriesAndChannels() {
        val groups = gson.fromJson(answer, NotificationSettingsResponseStructure::class.java).categoryGroups

        val category = groups.single().categories.single()
        assertEquals("Community", groups.single().name)
        assertEquals("Friends", category.name)
        assertEquals(listOf(PermissionType.MARKETING_CONSENT), category.permissions)
        assertEquals("New follower", category.example?.title)
        // the inbox channel carries no display information: it is left out
        assertEquals(listOf(ChannelType.PUSH, ChannelType.EMAIL), category.channels.map { it.type })
        assertTrue(category.channels[0].enabled)
        assertEquals("friends", category.channels[0].osChannelId)
        assertFalse(category.channels[1].enabled)
    }

    @Test
    fun switchingAChannelSendsItsNewState() {
        val body = JsonParser.parseString(gson.toJson(createChannelStructureBody(false, "ch1"))).asJsonObject
            .getAsJsonObject("data")

        assertEquals("ch1", body.get("id").asString)
        assertEquals("notification_channel", body.get("type").asString)
        assertEquals("off", body.getAsJsonObject("attributes").get("value").asString)
    }
}
