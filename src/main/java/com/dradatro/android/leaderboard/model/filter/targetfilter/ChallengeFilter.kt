/*
 * A user-based filter for a challenge leaderboard, identified by a challenge id plus member count,
 * join state and event-over state. The id becomes the owner parameter of an event_leaderboard
 * query, and two event value filters are added to the ones the superclass offers. The four
 * properties travel through a parcel in a fixed order and together define equality and hashCode.
 */
package com.dradatro.android.leaderboard.model.filter.targetfilter

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.leaderboard.model.filter.ValueFilter
import com.dradatro.android.results.lite.R

class ChallengeFilter(val memberCount: Int,
                      val challengeId: String,
                      val userHasJoined: Boolean,
                      val isEventOver: Boolean) : UserFilter() {

    companion object CREATOR : Parcelable.Creator<ChallengeFilter> {
        override fun createFromParcel(parcel: Parcel): ChallengeFilter {
            // the id is written before the member count
            val challengeId = parcel.readString()!!
            val memberCount = parcel.readInt()
            // The two booleans come next as ints, joined first and then event-over. Any nonzero
            // value reads as true.
            return ChallengeFilter(memberCount, challengeId, parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ChallengeFilter?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChallengeFilter) return false

        if (challengeId != other.challengeId) return false
        if (memberCount != other.memberCount) return false
        if (userHasJoined != other.userHasJoined) return false
        if (isEventOver != other.isEventOver) return false

        return true
    }

    override fun hashCode(): Int {
        var result = challengeId.hashCode()
        result = 31 * result + memberCount.hashCode()
        // The booleans add 1 or 0 to the hash, matching how they are stored in the parcel.
        result = 31 * result + (if (userHasJoined) 1 else 0)
        result = 31 * result + (if (isEventOver) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ChallengeFilter(challengeId=$challengeId, memberCount=$memberCount, " +
                "userHasJoined=$userHasJoined, isEventOver=$isEventOver)"
    }

    override fun getFilterId(): String = String()

    override fun getValueFilters(): List<ValueFilter.Value> {
        // toMutableList makes a new list, so the superclass result is extended without being
        // changed.
        return super.getValueFilters().toMutableList().apply {
            add(ValueFilter.Value.EVENT_ACTIVITIES_DISTANCE)
            add(ValueFilter.Value.EVENT_ACTIVITIES_DURATION)
        }
    }


    override fun getQueryParams() = mapOf(
            "filter[type]" to "event_leaderboard",
            "filter[owner.id]" to challengeId
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The order written here (id, count, joined, over) is the order createFromParcel reads
            // back. Changing one without the other mixes up the fields.
            writeString(challengeId)
            writeInt(memberCount)
            // Parcel has no boolean write here, so true is stored as 1 and false as 0.
            writeInt((if (userHasJoined) 1 else 0))
            writeInt((if (isEventOver) 1 else 0))
        }
    }

    override fun describeContents() = 0

    override fun getTitleResId() = R.string.leaderboard_title_challenge_leaderboard
    override fun getLeaderboardType() = LeaderboardType.CHALLENGE_LEADERBOARD
    override fun getUserAction() = UserAction.NONE

    override fun getTargetIntent() = Intent()

}
