package com.dradatro.android.leaderboard.model.filter.targetfilter

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.leaderboard.model.filter.ValueFilter
import com.dradatro.android.results.lite.R

/**
 * Shows the leaderboard of one race ranked by rankedBy, with a fixed action, type and title. It
 * adds two event metrics to the default user metrics. isEventOver is only stored and parcelled
 * here. writeToParcel and CREATOR must keep the same field order.
 */
data class RaceFilter(val raceId: String, val isEventOver: Boolean, private val rankedBy: String) : UserFilter() {

    override fun getQueryParams(): Map<String, String> = mapOf(
        "filter[type]" to "event_leaderboard",
        "filter[owner.id]" to raceId,
        "filter[ranked_by]" to rankedBy
    )

    /**
     * Returns a new empty Intent, never null.
     */
    override fun getTargetIntent(): Intent? = Intent()
    override fun getUserAction(): UserAction = UserAction.NONE
    override fun getFilterId(): String = ""
    override fun getLeaderboardType(): LeaderboardType = LeaderboardType.EVENT_LEADERBOARD

    /**
     * Yields five entries: DISTANCE, STEPS and ACTIVE_MINUTES from UserFilter, then the two event
     * values.
     */
    override fun getValueFilters(): List<ValueFilter.Value> {
        return super.getValueFilters().toMutableList().apply {
            add(ValueFilter.Value.EVENT_ACTIVITIES_DISTANCE)
            add(ValueFilter.Value.EVENT_ACTIVITIES_DURATION_LONG_FORMAT)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(raceId)
        // The Boolean is stored as 1 or 0 and read back as != 0.
        parcel.writeInt(if (isEventOver) 1 else 0)
        parcel.writeString(rankedBy)
    }

    /**
     * Replaces the generic leaderboard title from TargetFilter.
     */
    override fun getTitleResId(): Int {
        return R.string.leaderboard_title_event_leaderboard
    }

    companion object CREATOR : Parcelable.Creator<RaceFilter> {
        override fun createFromParcel(parcel: Parcel): RaceFilter {
            // The reads follow the write order: raceId, flag, rankedBy.
            return RaceFilter(parcel.readString()!!, parcel.readInt() != 0, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RaceFilter?> {
            return arrayOfNulls(size)
        }
    }
}
