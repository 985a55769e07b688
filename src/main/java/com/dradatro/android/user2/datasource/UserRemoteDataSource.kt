/*
 * Loads the current user's info from the server, limited by a refresh interval, and uploads
 * profile images. loadUserInfo first checks the interval against lastRefreshTime. It then
 * refreshes the stored token if expiry is near, and only after that suspends on the callback-based
 * getMe call through MeResponseListener. Both upload functions build a two-part multipart form,
 * JSON metadata as meta.json followed by the image file, and pass it to the photos network
 * singleton.
 */
package com.dradatro.android.user2.datasource

import at.dradatro.server.comm.resources.data.user.MeResponse
import com.lorvidex.mobile.sso.token.TokenSet
import com.dradatro.android.appcontextprovider.RtApplication
import com.dradatro.android.network.base.data.Resource
import com.dradatro.android.network.photos.RtNetworkPhotosInternal
import com.dradatro.android.network.photos.data.profilebackground.BackgroundImageAttributes
import com.dradatro.android.network.photos.data.profilebackground.BackgroundImageStructure
import com.dradatro.android.network.photos.data.useravatar.UserAvatar
import com.dradatro.android.network.photos.data.useravatar.toNetworkObject
import com.dradatro.android.network.photos.jsonApiMediaType
import com.dradatro.android.network.users.RtNetworkUsersReactive
import com.dradatro.android.network.users.data.oauth2.domain.Token
import com.dradatro.android.user2.UserServiceLocator
import com.dradatro.android.user2.accounthandler.DeviceAccountDataSource
import com.dradatro.android.user2.wrapper.DefaultDispatcherProvider
import com.dradatro.android.user2.wrapper.DispatcherProvider
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.UUID
import kotlin.coroutines.suspendCoroutine
import kotlin.math.max

class UserRemoteDataSource(
    private val deviceAccountDataSource: DeviceAccountDataSource,
    application: RtApplication,
    dispatchers: DefaultDispatcherProvider,
    private val refreshIntervalProvider: suspend () -> Int
) {
    private val networkUsers = RtNetworkUsersReactive
    private val dispatcherProvider: DispatcherProvider = dispatchers
    private val context = application.applicationContext

    /**
     * Device clock time in milliseconds, 0 until the first load, so the first interval check
     * passes.
     */
    @Volatile
    var lastRefreshTime: Long = 0L

    /**
     * Returns null without any network call when limited by the interval; otherwise returns the
     * MeResponse or throws what the token refresh or getMe throws.
     */
    suspend fun loadUserInfo(accountId: String, useRefreshIntervalOnFirstCall: Boolean): MeResponse? {
        val serverTimeMillisUTC = System.currentTimeMillis()
        val refreshIntervalMillis = refreshIntervalProvider.invoke()
        // With interval 60000 and lastRefreshTime 1000000, a call at 1050000 returns null and one
        // at 1060001 loads. When useRefreshIntervalOnFirstCall is true, the check is skipped
        // entirely.
        if (!useRefreshIntervalOnFirstCall && (serverTimeMillisUTC <= lastRefreshTime + refreshIntervalMillis)) { // The Time when we already refreshed + refreshInterval is not earlier than the current time of the device, don't refresh.
            return null
        }

        // The time is stored before loading, so a failed load still holds off the next checked
        // call for a full interval.
        lastRefreshTime = serverTimeMillisUTC
        val tokenSet = deviceAccountDataSource.getTokenSet(accountId)

        // With no stored tokens there is no refresh, and getMe still runs.
        if (tokenSet != null) {
            val tokenExpiry = tokenSet.expiresAt - System.currentTimeMillis()
            // Refresh when the token expires within 5 minutes or 5% of its lifetime, whichever is longer.
            val minTimeBeforeExpiry = max(60 * 5 * 1000f, tokenSet.expiresIn * 1000 * 0.05f)
            // For expiresIn 3600 s, 5% is 180000 ms, below 300000, so the 5 minute limit applies;
            // for 86400 s it is 4320000 ms, 72 minutes. An already expired token has a negative
            // remainder and also refreshes.
            if (tokenExpiry < minTimeBeforeExpiry) {
                // The refresh is awaited, so getMe is called only after the new tokens are stored.
                withContext(dispatcherProvider.ioDispatcher) {
                    val refreshTokenResponse = networkUsers.refreshToken(Token(null, tokenSet.refreshToken, null, null)).await()
                    // A missing refresh token in the reply keeps the old one. A missing access
                    // token, expiry or type throws a NullPointerException and aborts the load.
                    val newTokenSet = TokenSet(
                        accessToken = refreshTokenResponse.accessToken!!,
                        refreshToken = refreshTokenResponse.refreshToken ?: tokenSet.refreshToken,
                        expiresIn = refreshTokenResponse.expiresIn!!,
                        tokenType = refreshTokenResponse.tokenType!!,
                        receivedAt = System.currentTimeMillis()
                    )
                    deviceAccountDataSource.updateToken(accountId, newTokenSet)
                }
            }
        }

        // Suspends until MeResponseListener resumes from the getMe callback; an error there is
        // rethrown here.
        return suspendCoroutine { continuation ->
            UserServiceLocator.webserviceDelegator.getMe(UsersMeHelper(), MeResponseListener(continuation))
        }
    }

    companion object {
        /**
         * Static for Java callers; uploads the file as the avatar of the user with the given guid.
         */
        @JvmStatic
        suspend fun uploadUserAvatar2(file: File, guid: String) {
            val userAvatar = UserAvatar(file, guid)
            val networkObject = userAvatar.toNetworkObject()
            // The metadata is serialized with the photos client's own Gson and sent as
            // jsonApiMediaType.
            val metaBody = RtNetworkPhotosInternal.getInstance().communication.gson.toJson(networkObject)
                .toRequestBody(jsonApiMediaType)
            val metaSection = MultipartBody.Part.createFormData(
                "resource",
                "meta.json",
                metaBody
            )
            // The content type comes from UserAvatar; asRequestBody reads the file from disk only
            // when the body is written.
            val fileBody = userAvatar.file.asRequestBody(
                userAvatar.contentType.toMediaType()
            )
            val fileSection = MultipartBody.Part.createFormData(
                "file",
                userAvatar.file.name,
                fileBody
            )
            RtNetworkPhotosInternal.getInstance().uploadUserAvatar(userAvatar.userGuid, metaSection, fileSection)
        }

        @JvmStatic
        suspend fun uploadBackgroundImage(file: File, guid: String) {
            // Same multipart form as the avatar: a "background_image" resource as meta.json, then the file.
            val contentType = UserAvatar(file, guid).contentType
            val resource = Resource<BackgroundImageAttributes>().apply {
                // Each upload gets a fresh random resource id.
                id = UUID.randomUUID().toString()
                type = "background_image"
                attributes = BackgroundImageAttributes().apply {
                    this.contentType = contentType
                    version = 1
                }
            }
            val networkObject = BackgroundImageStructure().apply { data = listOf(resource) }
            val metaBody = RtNetworkPhotosInternal.getInstance().communication.gson.toJson(networkObject)
                .toRequestBody(jsonApiMediaType)
            val metaSection = MultipartBody.Part.createFormData("resource", "meta.json", metaBody)
            val fileSection = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody(contentType.toMediaType()))
            // The guid is passed as given, where the avatar upload passes the one read back from
            // UserAvatar.
            RtNetworkPhotosInternal.getInstance().uploadBackgroundImage(guid, metaSection, fileSection)
        }
    }
}
