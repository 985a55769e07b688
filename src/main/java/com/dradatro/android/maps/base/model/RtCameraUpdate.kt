package com.dradatro.android.maps.base.model

/**
 * Provider-neutral camera change; [getUpdate] hands out the provider's own update.
 */
interface RtCameraUpdate {
    fun getUpdate(): Any
}
