package com.dradatro.android.userprofile.items.records.model

/**
 * One record of the profile's records item: sport, what it measures, its value (the server's
 * record value: meters, milliseconds, kcal, meters of elevation or pace) and the subtitle (the
 * session it was achieved in, as the repository fills it).
 */
data class RecordData(
    val sportType: SportType,
    val achievement: Achievement,
    val value: Long,
    val subtitle: String
)
