package com.dradatro.android.network.appsecrets

import com.dradatro.android.network.base.BaseCommunication
import com.dradatro.android.network.base.RtNetworkConfiguration
import com.dradatro.android.network.base.serializer.ResourceSerializer

/**
 * Binds AppSecretsEndpoint to the shared configuration. The answer is a plain object, no resources.
 */
class AppSecretsCommunication(configuration: RtNetworkConfiguration) :
    BaseCommunication<AppSecretsEndpoint>(AppSecretsEndpoint::class.java, configuration) {

    override fun getResourceSerializer(): ResourceSerializer? = null

    override fun getTag(): String = "AppSecretsCommunication"
}
