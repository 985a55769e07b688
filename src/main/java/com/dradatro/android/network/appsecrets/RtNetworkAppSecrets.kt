package com.dradatro.android.network.appsecrets

import com.dradatro.android.network.appsecrets.data.domain.AppSecrets
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.RtNetworkWrapper

/**
 * The secrets that the app fetches from its backend (secrets.RtSecrets: the Mapbox token of the static maps).
 * Failures are thrown as they come; RtSecrets wraps them in AppSecretsException.
 */
object RtNetworkAppSecrets {

    suspend fun getAppSecrets(): AppSecrets =
        RtNetworkWrapper.get(RtNetworkAppSecretsInternal::class.java).getAppSecrets()

    /**
     * The app-secrets module: forwards the AppSecretsEndpoint call to the Retrofit service of its communication.
     */
    class RtNetworkAppSecretsInternal(configuration: RtNetworkConfiguration) :
        RtNetworkWrapper<AppSecretsCommunication>(AppSecretsCommunication::class.java, configuration), AppSecretsEndpoint {

        override suspend fun getAppSecrets(): AppSecrets =
            communication.communicationInterface.getAppSecrets()
    }
}
