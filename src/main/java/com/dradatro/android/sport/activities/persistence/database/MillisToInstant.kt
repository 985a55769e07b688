package com.dradatro.android.sport.activities.persistence.database

import java.time.Instant

private object MillisToInstant : (Long) -> Instant {
    /**
     * Reads millis from the Unix epoch, matching InstantToMillis.
     */
    override fun invoke(it: Long): Instant = Instant.ofEpochMilli(it)
}
