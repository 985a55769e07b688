/*
 * A filter for a community leaderboard of a challenge, carrying its id and an UPCOMING or
 * IN_PROGRESS state. The id is used as the owner parameter of the query, and the filter offers a
 * fixed set of four distance and duration value filters rather than one built from a superclass
 * list. The parcel form is the id followed by the state's enum name.
 */
package com.dradatro.android.leaderboard.model.filter.targetfilter

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.leaderboard.model.filter.ValueFilter
import com.dradatro.android.results.lite.R

class CommunityFilter(val challengeId: String, val challengesState: STATE) : TargetFilter() {

    companion object CREATOR : Parcelable.Creator<CommunityFilter> {
        override fun createFromParcel(parcel: Parcel): CommunityFilter {
            // The id is read before the state, matching writeToParcel. valueOf throws for a name
            // that is not an enum constant.
            return CommunityFilter(parcel.readString()!!, STATE.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<CommunityFilter?> {
            return arrayOfNulls(size)
        }
    }

    enum class STATE {
        UPCOMING,
        IN_PROGRESS,
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommunityFilter) return false

        if (challengeId != other.challengeId) return false
        if (challengesState != other.challengesState) return false

        return true
    }

    override fun hashCode(): Int {
        var result = challengeId.hashCode()
        result = 31 * result + challengesState.hashCode()
        return result
    }

    override fun toString(): String {
        return "CommunityFilter(challengeId=$challengeId, challengesState=$challengesState)"
    }

    override fun getFilterId(): String = String()

    /**
     * The request also sets only_ranked to false, a flag the challenge and country queries do not
     * send.
     */
    override fun getQueryParams() = mapOf(
            "filter[type]" to "community_leaderboard",
            "filter[owner.id]" to challengeId,
            "filter[~only_ranked]" to "false"
    )


    override fun getValueFilters(): List<ValueFilter.Value> = listOf(
            ValueFilter.Value.TOTAL_DISTANCE,
            ValueFilter.Value.AVERAGE_DISTANCE,
            ValueFilter.Value.EVENT_ACTIVITIES_DURATION,
            ValueFilter.Value.EVENT_AVERAGE_DURATION
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(challengeId)
            // The state is stored by name rather than ordinal, so reordering the enum constants
            // does not change what is read back.
            writeString(challengesState.name)
        }
    }

    override fun describeContents() = 0

    override fun getTitleResId() = R.string.leaderboard_title_groups_leaderboard
    override fun getHeadlineResId() = R.string.leaderboard_headline_groups
    override fun getLeaderboardType() = LeaderboardType.COMMUNITY_LEADERBOARD
    override fun getUserAction() = UserAction.NONE

    override fun getTargetIntent() = Intent()

}
