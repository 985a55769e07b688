/*
 * Holds the optional ranking and sort choices for a leaderboard and makes them Parcelable. Each
 * enum is written as a presence flag followed by its constant name, not its constructor string,
 * and createFromParcel reads them back in the same order.
 */
package com.dradatro.android.events.data.event

import android.os.Parcel
import android.os.Parcelable

data class LeaderboardValues(
    val rankBy: RankBy? = null,
    val sortBy: SortBy? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        rankBy?.let {
            parcel.writeInt(1)
            parcel.writeString(rankBy.name)
        } ?: parcel.writeInt(0)

        sortBy?.let {
            parcel.writeInt(1)
            parcel.writeString(sortBy.name)
        } ?: parcel.writeInt(0)

    }

    override fun describeContents() = 0

    enum class RankBy(value: String) {
        DURATION("duration"),
        DISTANCE("distance")
    }

    enum class SortBy(value: String) {
        ASC("entry.rank"),
        DEC("-entry.rank")
    }

    companion object CREATOR : Parcelable.Creator<LeaderboardValues> {
        /**
         * For rankBy = DISTANCE and sortBy = null, the parcel holds 1, "DISTANCE", 0. valueOf
         * throws if a stored name matches no constant.
         */
        override fun createFromParcel(parcel: Parcel) = LeaderboardValues(
                rankBy = if (parcel.readInt() != 0) RankBy.valueOf(parcel.readString()!!) else null,
                sortBy = if (parcel.readInt() != 0) SortBy.valueOf(parcel.readString()!!) else null
        )

        override fun newArray(size: Int): Array<LeaderboardValues?> {
            return arrayOfNulls(size)
        }
    }
}
