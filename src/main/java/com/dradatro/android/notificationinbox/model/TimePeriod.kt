package com.dradatro.android.notificationinbox.model

/**
 * How long ago an inbox message arrived, in the units of [TimeUnitTranslation]: a delta in
 * milliseconds divided by [divisor] is counted in this unit while it is at most [limit]
 * (InboxNotificationMapper takes the first unit that fits, so the order runs from short to long).
 */
enum class TimePeriod(val divisor: Long, val limit: Long) {
    SECOND(1_000L, 59L),
    MINUTE(60_000L, 59L),
    HOUR(3_600_000L, 23L),
    DAY(86_400_000L, 6L),
    WEEK(604_800_000L, 4L),
    MONTH(2_592_000_000L, 12L),
    YEAR(31_536_000_000L, Long.MAX_VALUE)
}
