/*
 * Builds an Instant from epoch milliseconds, the inverse of InstantToMillis.
 */
package com.dradatro.android.sport.activities.persistence.database

import java.time.Instant

internal object MillisToInstant : (Long) -> Instant {
    override fun invoke(it: Long): Instant = Instant.ofEpochMilli(it)
}
