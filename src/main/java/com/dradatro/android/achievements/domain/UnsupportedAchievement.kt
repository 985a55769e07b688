/*
 * Singleton for achievements that fit neither concrete type, returning fixed values: no badge, no
 * date, no activities, and a zero target measured as Distance.
 */
package com.dradatro.android.achievements.domain

import android.os.Parcel
import android.os.Parcelable

object UnsupportedAchievement : Achievement {

    override val id: String
        get() = ""

    override val title: String
        get() = ""

    override val badgeUrl: String?
        get() = null

    override val date: Long?
        get() = null

    override val activities: List<String>
        get() = emptyList()

    override val target: Long
        get() = 0L

    override val targetMetric: AchievementMetric
        get() = AchievementMetric.Distance

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The parcel holds just one int, 1, because every property is fixed and there is no state
        // to save.
        out.writeInt(1)
    }

    class Creator : Parcelable.Creator<UnsupportedAchievement> {
        override fun createFromParcel(parcel: Parcel): UnsupportedAchievement {
            // Consumes that int to keep the parcel position aligned, then returns the same
            // singleton rather than a new instance.
            parcel.readInt()
            return UnsupportedAchievement
        }

        override fun newArray(size: Int): Array<UnsupportedAchievement?> =
            arrayOfNulls(size)
    }

    @JvmField
    val CREATOR = Creator()
}
