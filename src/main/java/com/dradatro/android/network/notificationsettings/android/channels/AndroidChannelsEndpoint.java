/*
 * Retrofit endpoint that fetches the notification OS channel surrogates with a GET, sending the
 * given language in the Accept-Language header.
 */
package com.dradatro.android.network.notificationsettings.android.channels;

import com.dradatro.android.network.notificationsettings.communication.AndroidChannelsResponseStructure;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface AndroidChannelsEndpoint {
    @GET("notification_settings/v1/notification_os_channels_surrogates")
    Single<AndroidChannelsResponseStructure> getAndroidChannels(@Header("Accept-Language") String language);
}
