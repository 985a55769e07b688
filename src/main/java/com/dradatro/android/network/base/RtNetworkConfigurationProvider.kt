package com.dradatro.android.network.base

/**
 * Implemented by the application, which hands the network layer its configuration.
 */
interface RtNetworkConfigurationProvider {
    val rtNetworkConfiguration: RtNetworkConfiguration
}
