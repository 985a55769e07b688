/*
 * A filter for a country leaderboard of a challenge, holding the challenge id and whether the user
 * has joined. Only the id reaches the country_leaderboard query. The joined flag is kept through
 * the parcel round trip and counts in equality and hashCode. It offers the same four distance and
 * duration value filters as the community filter.
 */
package com.dradatro.android.leaderboard.model.filter.targetfilter

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.leaderboard.model.filter.ValueFilter
import com.dradatro.android.results.lite.R

class CountryFilter(val challengeId: String,
                      val userHasJoined: Boolean) : TargetFilter() {

    companion object CREATOR : Parcelable.Creator<CountryFilter> {
        override fun createFromParcel(parcel: Parcel): CountryFilter {
            // Reads the id first and then the joined flag as an int, where any nonzero value means
            // true. This is the order writeToParcel uses.
            return CountryFilter(parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<CountryFilter?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryFilter) return false

        if (challengeId != other.challengeId) return false
        if (userHasJoined != other.userHasJoined) return false

        return true
    }

    override fun hashCode(): Int {
        var result = challengeId.hashCode()
        // true adds 1 to the hash and false adds 0, so two filters for the same challenge that
        // differ only in join state hash differently.
        result = 31 * result + (if (userHasJoined) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "CountryFilter(challengeId=$challengeId, userHasJoined=$userHasJoined)"
    }

    override fun getFilterId(): String = String()

    /**
     * userHasJoined is not sent, so filters that differ only in join state produce the same
     * request.
     */
    override fun getQueryParams() = mapOf(
            "filter[type]" to "country_leaderboard",
            "filter[owner.id]" to challengeId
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
            // The flag is written as 1 or 0 after the id. createFromParcel depends on this order.
            writeInt((if (userHasJoined) 1 else 0))
        }
    }

    override fun describeContents() = 0

    override fun getTitleResId() = R.string.leaderboard_title_countries_leaderboard
    override fun getHeadlineResId() = R.string.leaderboard_headline_countries
    override fun getLeaderboardType() = LeaderboardType.COUNTRY_LEADERBOARD
    override fun getUserAction() = UserAction.NONE

    override fun getTargetIntent() = Intent()

}
