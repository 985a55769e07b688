/*
 * Builds a Duration from milliseconds, the inverse of DurationToMillis.
 */
package com.dradatro.android.sport.activities.persistence.database

import java.time.Duration

internal object MillisToDuration : (Long) -> Duration {
    override fun invoke(it: Long): Duration = Duration.ofMillis(it)
}
