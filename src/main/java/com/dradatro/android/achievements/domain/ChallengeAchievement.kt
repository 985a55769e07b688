/*
 * Achievement earned in a challenge, carrying the challenge id and type plus the score reached and
 * its metric. writeToParcel flattens every field in a fixed order, and Creator.createFromParcel
 * reads them back in that same order, so both sides must change together. Nested AchievementMetric
 * values delegate to that enum's own parcelling.
 */
package com.dradatro.android.achievements.domain

import android.os.Parcel
import android.os.Parcelable

data class ChallengeAchievement(
    override val id: String,
    override val title: String,
    override val badgeUrl: String?,
    override val date: Long?,
    override val activities: List<String>,
    override val target: Long,
    override val targetMetric: AchievementMetric,

    val challengeId: String,
    val challengeType: Type,
    val score: Long,
    val scoreMetric: AchievementMetric
) : Achievement {

    enum class Type {
        COLLABORATIVE,
        COMPARISON,
        COMPETITION;
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(badgeUrl)
        // A Parcel has no nullable long, so an int flag goes first: 0 means no date, and 1 is
        // followed by the long; the Creator reads the flag to decide whether to read a long.
        if (date == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(date)
        }
        out.writeStringList(activities)
        out.writeLong(target)
        targetMetric.writeToParcel(out, flags)
        out.writeString(challengeId)
        // The type is stored by its name and restored with Type.valueOf.
        out.writeString(challengeType.name)
        out.writeLong(score)
        scoreMetric.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<ChallengeAchievement> {
        /**
         * Reads run in write order: id, title, badgeUrl, date flag and value, activities, target,
         * targetMetric, challengeId, type name, score, scoreMetric; each non-null assertion throws
         * if that string came back null.
         */
        override fun createFromParcel(parcel: Parcel): ChallengeAchievement =
            ChallengeAchievement(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.createStringArrayList()!!,
                parcel.readLong(),
                AchievementMetric.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                // Using `valueOf` is not a good idea for providing forward compatibility
                Type.valueOf(parcel.readString()!!),
                parcel.readLong(),
                AchievementMetric.CREATOR.createFromParcel(parcel)
            )

        override fun newArray(size: Int): Array<ChallengeAchievement?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
