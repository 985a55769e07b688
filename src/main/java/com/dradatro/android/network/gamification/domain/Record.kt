package com.dradatro.android.network.gamification.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import java.util.Locale

/**
 * A personal record of the user: for a sport type, the best value of an achievement type, when it
 * was achieved and in which session; a record that the user has not earned has no session.
 */
@Parcelize
data class Record(
    val id: String,
    val userGuid: String,
    val sportType: SportType,
    val type: Achievement,
    val value: Long,
    val achievedAt: Long,
    val earned: Boolean,
    val session: RecordSession?
) : Parcelable {
    val isAchieved: Boolean get() = earned

    /** Only an earned record (one kept with its session) can be removed. */
    val isRemovable: Boolean get() = earned
}

/**
 * The session in which a record was achieved.
 */
@Parcelize
data class RecordSession(val id: String) : Parcelable

/**
 * The sport types that records are kept for; the key is the server's scope.
 */
enum class SportType {
    OVERALL,
    ALL_SPORTS,
    RUNNING,
    WALKING,
    CYCLING,
    HIKING,
    MOUNTAIN_BIKING,
    RACE_CYCLING,
    STRENGTH_TRAINING,
    UNDEFINED;

    val key: String get() = name.lowercase(Locale.US)

    companion object {
        @JvmStatic
        fun fromKey(key: String?): SportType = values().firstOrNull { it != UNDEFINED && it.key == key } ?: UNDEFINED
    }
}

/**
 * What a record measures; the key is the server's record name.
 */
enum class Achievement {
    DISTANCE,
    DURATION,
    CALORIES,
    ELEVATION_GAIN,
    AVG_PACE,
    FASTEST_1K,
    FASTEST_1MI,
    FASTEST_3MI,
    FASTEST_5K,
    FASTEST_10K,
    FASTEST_20K,
    FASTEST_HALF_MARATHON,
    FASTEST_MARATHON,
    FASTEST_50K,
    FASTEST_100K,
    UNDEFINED;

    val key: String get() = name.lowercase(Locale.US)

    companion object {
        @JvmStatic
        fun fromKey(key: String?): Achievement = values().firstOrNull { it != UNDEFINED && it.key == key } ?: UNDEFINED
    }
}

/**
 * The user has no records yet (HTTP 404).
 */
object NoRecordsEarned : Exception("no records earned")

/**
 * The user may not see the records of this user (HTTP 403).
 */
object NotAllowedToSeeThisInfo : Exception("not allowed to see the records")
