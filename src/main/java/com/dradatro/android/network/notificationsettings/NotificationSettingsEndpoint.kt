/*
 * Retrofit contract for reading the grouped notification settings and patching the state of a
 * single channel.
 */
package com.dradatro.android.network.notificationsettings

import com.dradatro.android.network.notificationsettings.communication.ChannelStructure
import com.dradatro.android.network.notificationsettings.communication.NotificationSettingsResponseStructure
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.Path

interface NotificationSettingsEndpoint {

    /**
     * The relative path resolves under the base URL's path, while the PATCH path starts with "/"
     * and so resolves from the host root.
     */
    @GET("notification_settings/v1/notification_category_group_surrogates")
    fun getSettings(@Header("Accept-Language") locale: String = ""): Single<NotificationSettingsResponseStructure>

    @PATCH("/notification_settings/v1/notification_channels/{notification_channel_id}")
    fun updateChannelState(
        @Path("notification_channel_id") id: String,
        @Body channel: ChannelStructure
    ): Completable
}
