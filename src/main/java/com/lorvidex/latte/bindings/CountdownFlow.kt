/*
 * Turns remaining seconds into a countdown string and builds a flow that re-emits it once per
 * wall-clock second until a target date.
 */
package com.lorvidex.latte.bindings

import android.content.Context
import com.lorvidex.latte.config.LatteConfiguration
import com.dradatro.android.results.lite.R
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

private val SECONDS_PER_MINUTE = TimeUnit.MINUTES.toSeconds(1).toInt()
private val SECONDS_PER_HOUR = TimeUnit.HOURS.toSeconds(1).toInt()
private val SECONDS_PER_DAY = TimeUnit.DAYS.toSeconds(1).toInt()

/**
 * Formats a countdown given in seconds.
 * @return "N DAYS HH:mm:ss" if [days] is set, at least two days are left and a [context] is given,
 * otherwise HH:mm:ss, or mm:ss if there are no hours.
 */
fun formatCountdown(seconds: Long, context: Context?, days: Boolean): String {
    val day = if (days) seconds / SECONDS_PER_DAY else 0L
    // Hours wrap within a day only when days are shown; for example, 100000 s with days=true gives
    // day 1 and keeps "27:46:40".
    val hour = if (days && day >= 2) (seconds % SECONDS_PER_DAY) / SECONDS_PER_HOUR else seconds / SECONDS_PER_HOUR
    val minute = (seconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE
    val second = (seconds % SECONDS_PER_HOUR) % SECONDS_PER_MINUTE

    // For example, 200000 s gives day 2, hour 7, minute 33 and second 20, so the uppercased day
    // text is followed by "07:33:20". A configured stringProvider wins over the plural resource.
    return if (day >= 2 && context != null) {
        "${(LatteConfiguration.stringProvider?.getString(day.toInt()) ?: context.resources.getQuantityString(R.plurals.number_of_days, day.toInt(), day)).uppercase(Locale.getDefault())} ${hour.formatTwoDigits()}:${minute.formatTwoDigits()}:${second.formatTwoDigits()}"
    } else {
        if (hour == 0L) {
            "${minute.formatTwoDigits()}:${second.formatTwoDigits()}"
        } else {
            "${hour.formatTwoDigits()}:${minute.formatTwoDigits()}:${second.formatTwoDigits()}"
        }
    }
}

fun countdownFlow(targetDate: Date, context: Context?, days: Boolean): Flow<String> = flow {
    var now = LatteConfiguration.timeProvider()
    while (now < targetDate) {
        emit(
            formatCountdown(
                (targetDate.time - now.time) / 1000,
                context,
                days
            )
        )
        // Wait until the next full second
        val millis = now.time.rem(1000)
        delay(1000 - millis)
        now = LatteConfiguration.timeProvider()
    }
    // Always ends with "00:00", even when the target had already passed.
    emit(formatCountdown(0, context, days))
}

private fun Long.formatTwoDigits(): String = "%02d".format(this)
