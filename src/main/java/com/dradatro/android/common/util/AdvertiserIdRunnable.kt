package com.dradatro.android.common.util

import android.content.Context
import com.adjust.sdk.OnDeviceIdsRead
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * Reads the device's Google advertising id and hands it to [listener]. The read blocks on Google
 * Play services, so it is run off the main thread (AppStartHandler runs it in a coroutine). Without
 * Play services, or when the read fails, the listener gets null.
 */
class AdvertiserIdRunnable(
    private val context: Context,
    private val listener: OnDeviceIdsRead
) : Runnable {

    override fun run() {
        val advertiserId = try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (e: Exception) {
            null
        }
        listener.onGoogleAdIdRead(advertiserId)
    }
}
