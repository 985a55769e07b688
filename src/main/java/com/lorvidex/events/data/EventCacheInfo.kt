/*
 * Keeps load timestamps keyed by string constants; the voucher entry can be reset to zero under a
 * lock.
 */
package com.lorvidex.events.data

import java.util.concurrent.TimeUnit

private typealias TimeStampConstant = String

private const val KEY_VOUCHER = "loaded.voucher"

internal val cacheDurationMillis: Long = TimeUnit.MINUTES.toMillis(15)

class EventCacheInfo {
    internal val timestamps: MutableMap<TimeStampConstant, Long> = mutableMapOf()

    @Synchronized
    fun resetVoucherLoaded() {
        timestamps[KEY_VOUCHER] = 0L
    }
}
