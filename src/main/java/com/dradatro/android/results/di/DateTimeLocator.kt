/*
 * Supplies clock readers as injectable functions, so callers get the current local date, local
 * time or UTC instant by invoking a lambda instead of calling now() directly.
 */
package com.dradatro.android.results.di

import com.dradatro.android.util.di.ServiceLocator
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime

class DateTimeLocator : ServiceLocator() {

    val currentLocalDate: () -> LocalDate by factory {
        { LocalDate.now() }
    }

    val currentLocalTime: () -> LocalTime by factory {
        { LocalTime.now() }
    }

    val currentUtcTime: () -> Instant by factory {
        { Instant.now() }
    }
}
