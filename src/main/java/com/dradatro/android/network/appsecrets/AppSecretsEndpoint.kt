package com.dradatro.android.network.appsecrets

import com.dradatro.android.network.appsecrets.data.domain.AppSecrets
import retrofit2.http.GET

/**
 * The app's secrets (path after the backend's /<service>/v1/... convention).
 */
interface AppSecretsEndpoint {

    @GET("/app_secrets/v1/app_secrets")
    suspend fun getAppSecrets(): AppSecrets
}
