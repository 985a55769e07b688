/*
 * Converts raw millisecond counts into java.time Duration and epoch Instant values.
 */
package com.dradatro.android.network.sport.activities.data

import java.time.Duration
import java.time.Instant

/**
 * Widens to Long and reuses the Long overload.
 */
internal fun Int.millisToDuration(): Duration = toLong().millisToDuration()

internal fun Long.millisToDuration(): Duration =
    Duration.ofMillis(this)

internal fun Long.millisToInstant(): Instant =
    Instant.ofEpochMilli(this)
