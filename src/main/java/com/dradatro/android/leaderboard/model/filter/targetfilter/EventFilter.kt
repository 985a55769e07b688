/*
 * Describes an event leaderboard filter built from an event id, whether the event is over, and a
 * ranking key. It turns these into request parameters, adds two event values to the parent's value
 * list, and survives parceling. It offers no user action: a blank intent, NONE and empty text.
 */
package com.dradatro.android.leaderboard.model.filter.targetfilter

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.leaderboard.R
import com.dradatro.android.leaderboard.model.filter.ValueFilter

class EventFilter(
    val eventId: String?,
    val isEventOver: Boolean,
    val rankedBy: String?
) : UserFilter() {

    /**
     * A null eventId or rankedBy stays in the map as a null value rather than being dropped.
     */
    override fun getFilterParams(): Map<String, String?> {
        return mapOf(
            "filter[type]" to "event_leaderboard",
            "filter[owner.id]" to eventId,
            "filter[ranked_by]" to rankedBy
        )
    }

    override fun describeContents() = 0

    override fun getUserActionIntent(): Intent {
        return Intent()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EventFilter) return false

        if (eventId != other.eventId) return false
        if (isEventOver != other.isEventOver) return false
        if (rankedBy != other.rankedBy) return false

        return true
    }

    override fun getUserAction(): TargetFilter.UserAction {
        return TargetFilter.UserAction.NONE
    }

    override fun getUserActionText(): String {
        return ""
    }


    /**
     * Hashes the same three fields that equals compares, with null counting as 0, so equal filters
     * always hash alike.
     */
    override fun hashCode(): Int {
        var result = eventId?.hashCode() ?: 0
        result = 31 * result + (if (isEventOver) 1 else 0)
        result = 31 * result + (rankedBy?.hashCode() ?: 0)
        return result
    }

    override fun getTitleRes(): Int {
        return R.string.leaderboard_title_event_leaderboard
    }

    override fun getLeaderboardType(): TargetFilter.LeaderboardType {
        return TargetFilter.LeaderboardType.EVENT_LEADERBOARD
    }

    override fun getAvailableValues(): List<ValueFilter.Value> {
        // Copies the parent's list into a new ArrayList, so the two event values are appended
        // without touching the parent's list.
        val valueList = ArrayList(super.getAvailableValues())
        valueList.add(ValueFilter.Value.EVENT_ACTIVITIES_DISTANCE)
        valueList.add(ValueFilter.Value.EVENT_ACTIVITIES_DURATION_LONG_FORMAT)
        return valueList
    }

    override fun toString(): String {
        return "EventFilter(eventId=$eventId, isEventOver=$isEventOver, rankedBy=$rankedBy)"
    }

    /**
     * Field order here must match createFromParcel exactly; the boolean is stored as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(eventId)
        parcel.writeInt(if (isEventOver) 1 else 0)
        parcel.writeString(rankedBy)
    }

    class Creator : Parcelable.Creator<EventFilter> {
        override fun createFromParcel(parcel: Parcel): EventFilter {
            return EventFilter(
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EventFilter?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventFilter> = Creator()
    }
}
