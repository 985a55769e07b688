package com.dradatro.android.imageshare.config

/**
 * provides the "application specific" config to the SDK
 */
interface ImageShareConfigProvider {
    /**
     * Called on every getConfig call, because the helper keeps no cached config.
     */
    fun getImageShareConfig() : ImageShareConfig
}
