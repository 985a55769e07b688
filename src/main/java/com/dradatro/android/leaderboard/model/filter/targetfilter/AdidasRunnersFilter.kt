/*
 * A group leaderboard filter that adds only its own leaderboard type and its Parcelable, equality
 * and string forms to SingleGroupFilter. Only the group is written to a parcel, and the CREATOR
 * reads it back with GroupData's generated creator before wrapping it in a new filter.
 */
package com.dradatro.android.leaderboard.model.filter.targetfilter

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.leaderboard.model.GroupData
import kotlinx.parcelize.parcelableCreator

class AdidasRunnersFilter(group: GroupData) : SingleGroupFilter(group) {

    companion object CREATOR : Parcelable.Creator<AdidasRunnersFilter> {
        override fun createFromParcel(parcel: Parcel): AdidasRunnersFilter {
            return AdidasRunnersFilter(parcelableCreator<GroupData>().createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<AdidasRunnersFilter?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdidasRunnersFilter) return false

        // Equality and hashCode depend only on the group, so two instances with equal groups
        // match.
        if (getGroup() != other.getGroup()) return false

        return true
    }

    override fun hashCode(): Int {
        return getGroup().hashCode()
    }

    override fun toString(): String {
        return "AdidasRunnersFilter(group=${getGroup()})"
    }

    override fun getLeaderboardType() = LeaderboardType.ADIDAS_RUNNERS_LEADERBOARD

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nothing else is written, so this must stay in step with createFromParcel, which reads a
        // single GroupData.
        getGroup().writeToParcel(parcel, flags)
    }
}
