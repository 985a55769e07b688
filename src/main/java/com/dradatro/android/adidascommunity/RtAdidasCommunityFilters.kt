/*
 * A Parcelable set of community event filters whose four constructor values also go to the
 * RtEventsFilters base. writeToParcel and CREATOR.createFromParcel must keep the same field order:
 * owner id, owner type, page size, include count, then each include's enum name.
 */
package com.dradatro.android.adidascommunity

import android.os.Parcel
import android.os.Parcelable

data class RtAdidasCommunityFilters(
    val communityIncludes: List<RtEventsFilters.AdidasTypes>,
    val communityPageSize: Int,
    val communityOwnerId: String,
    val communityOwnerType: String
) : RtEventsFilters(
    communityIncludes, communityPageSize, communityOwnerId, communityOwnerType
) {
    // Owner id and type come first here and in the parcel, the includes last
    override fun hashCode(): Int {
        // Int arithmetic wraps on overflow. For example, hashes 1 and 2, page size 3 and includes
        // hash 4 give ((1*31+2)*31+3)*31+4 = 31810.
        var result = communityOwnerId.hashCode()
        result = result * 31 + communityOwnerType.hashCode()
        result = result * 31 + communityPageSize
        result = result * 31 + communityIncludes.hashCode()
        return result
    }

    override fun toString(): String =
        "RtAdidasCommunityFilters(communityOwnerId=$communityOwnerId, communityOwnerType=$communityOwnerType, " +
            "communityPageSize=$communityPageSize, communityIncludes=$communityIncludes)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(communityOwnerId)
        out.writeString(communityOwnerType)
        out.writeInt(communityPageSize)
        // The count is written first so the reader knows how many names follow; an empty list
        // writes just 0.
        out.writeInt(communityIncludes.size)
        for (include in communityIncludes) {
            out.writeString(include.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RtAdidasCommunityFilters> {
            override fun createFromParcel(parcel: Parcel): RtAdidasCommunityFilters {
                // A null string in the parcel makes these !! assertions throw
                // NullPointerException.
                val communityOwnerId = parcel.readString()!!
                val communityOwnerType = parcel.readString()!!
                val communityPageSize = parcel.readInt()
                val includesCount = parcel.readInt()
                val communityIncludes = ArrayList<RtEventsFilters.AdidasTypes>(includesCount)
                repeat(includesCount) {
                    // valueOf throws IllegalArgumentException if a name matches no AdidasTypes
                    // constant.
                    communityIncludes.add(RtEventsFilters.AdidasTypes.valueOf(parcel.readString()!!))
                }
                return RtAdidasCommunityFilters(
                    communityIncludes,
                    communityPageSize,
                    communityOwnerId,
                    communityOwnerType
                )
            }

            override fun newArray(size: Int): Array<RtAdidasCommunityFilters?> {
                return arrayOfNulls(size)
            }
        }
    }
}
