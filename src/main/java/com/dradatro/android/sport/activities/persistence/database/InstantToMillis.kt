/*
 * Converts an Instant to epoch milliseconds, the inverse of MillisToInstant.
 */
package com.dradatro.android.sport.activities.persistence.database

import java.time.Instant

internal object InstantToMillis : (Instant) -> Long {
    override fun invoke(it: Instant): Long = it.toEpochMilli()
}
