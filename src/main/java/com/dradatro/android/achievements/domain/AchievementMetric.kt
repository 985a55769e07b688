/*
 * Metric for an achievement's target or score, parcelled as its enum name string and restored by
 * name lookup.
 */
package com.dradatro.android.achievements.domain

import android.os.Parcel
import android.os.Parcelable

enum class AchievementMetric : Parcelable {

    Distance,
    Duration;

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writing the name rather than the ordinal keeps the parcel independent of constant order,
        // and the Creator below reads exactly this one string.
        out.writeString(name)
    }

    class Creator : Parcelable.Creator<AchievementMetric> {
        override fun createFromParcel(parcel: Parcel): AchievementMetric =
            // Using `valueOf` is not a good idea for providing forward compatibility
            AchievementMetric.valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<AchievementMetric?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
