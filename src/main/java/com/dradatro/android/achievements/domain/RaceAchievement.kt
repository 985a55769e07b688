/*
 * Achievement earned in a race, holding the race id, a free-form race type string, and the score
 * with its metric. Parcelling writes the shared Achievement fields first and the race fields
 * after, and the Creator reads in that same order. A mismatch on either side would shift every
 * later read.
 */
package com.dradatro.android.achievements.domain

import android.os.Parcel
import android.os.Parcelable

data class RaceAchievement(
    override val id: String,
    override val title: String,
    override val badgeUrl: String?,
    override val date: Long?,
    override val activities: List<String>,
    override val target: Long,
    override val targetMetric: AchievementMetric,

    val raceId: String,
    val raceType: String,
    val score: Long,
    val scoreMetric: AchievementMetric
) : Achievement {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(badgeUrl)
        // The nullable date is encoded as a presence flag: 0 alone means null, while 1 is followed
        // by the long value.
        if (date == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(date)
        }
        out.writeStringList(activities)
        out.writeLong(target)
        targetMetric.writeToParcel(out, flags)
        out.writeString(raceId)
        // Unlike ChallengeAchievement, the race type is a plain string, so any value round-trips
        // without an enum lookup.
        out.writeString(raceType)
        out.writeLong(score)
        scoreMetric.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<RaceAchievement> {
        /**
         * Each readString()!! throws a NullPointerException if the parcel held null at that
         * position; badgeUrl is the only string read without it.
         */
        override fun createFromParcel(parcel: Parcel): RaceAchievement =
            RaceAchievement(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.createStringArrayList()!!,
                parcel.readLong(),
                AchievementMetric.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                AchievementMetric.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<RaceAchievement?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
