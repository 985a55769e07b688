package com.dradatro.android.deeplinking

/**
 * Implemented by the Application; DeepLinkConfigHelper reads the app's deep link config through it.
 */
interface DeepLinkConfigurationProvider {
    val deepLinkConfig: DeepLinkConfig
}
