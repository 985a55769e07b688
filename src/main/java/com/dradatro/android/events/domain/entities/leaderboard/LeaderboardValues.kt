/*
 * Pairs a ranking field with a sort direction and passes both through a Parcel as enum names,
 * written and read in the same order: rankedBy first, then sort.
 */
package com.dradatro.android.events.domain.entities.leaderboard

import android.os.Parcel
import android.os.Parcelable

data class LeaderboardValues(val rankedBy: RankBy,
                             val sort: SortBy) : Parcelable {
    enum class RankBy {
        DURATION,
        DISTANCE
    }

    enum class SortBy {
        ASC,
        DEC
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LeaderboardValues> {
            // valueOf throws on a name that matches no constant, and a null string fails the
            // non-null assertion, so renaming a constant breaks reading older parcels.
            override fun createFromParcel(parcel: Parcel) = LeaderboardValues(RankBy.valueOf(parcel.readString()!!), SortBy.valueOf(parcel.readString()!!))
            override fun newArray(size: Int) = arrayOfNulls<LeaderboardValues>(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rankedBy.name)
        dest.writeString(sort.name)
    }
}
