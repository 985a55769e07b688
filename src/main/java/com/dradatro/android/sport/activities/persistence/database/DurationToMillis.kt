/*
 * Converts a Duration to whole milliseconds, the inverse of MillisToDuration.
 */
package com.dradatro.android.sport.activities.persistence.database

import java.time.Duration

internal object DurationToMillis : (Duration) -> Long {
    override fun invoke(it: Duration): Long = it.toMillis()
}
