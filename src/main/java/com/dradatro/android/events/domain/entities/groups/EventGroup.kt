/*
 * Holds one group's identity, member counts, the user's participation flag and its restrictions,
 * and lets it pass through an Android Parcel. writeToParcel and the Parcel constructor must keep
 * the same field order: five strings, two longs, an int flag, then the restriction count and
 * names. CREATOR passes parcels to that constructor, while parseRestriction turns restriction text
 * into enum values.
 */
package com.dradatro.android.events.domain.entities.groups

import android.os.Parcel
import android.os.Parcelable

data class EventGroup(
        val groupId: String,
        val groupName: String,
        var groupSlug: String,
        val groupType: GroupType,
        val groupMemberId: String?,
        val externalMemberCount: Long,
        val memberCount: Long,
        val isParticipating: Boolean,
        var restrictions: List<Restriction>) : Parcelable {

    enum class Restriction {
        JOIN_TIME_OVER,
        MAX_LEVEL_EXCEEDED,
        MIN_LEVEL_NOT_REACHED,
        MAX_MEMBERS_COUNT_REACHED,
        WRONG_GENDER,
        OVERLAPPING_EVENT,
        GROUP_MEMBERSHIP_MISSING,
        INVALID_AGE,
        LEAVE_TIME_OVER,
        EVENT_ALREADY_LINKED_TO_SAMPLE,
        INVALID_REGION,
        UNSUPPORTED_RESTRICTION
    }

    /**
     * Each !! throws if a read string is null, so only groupMemberId may be absent. groupType and
     * restrictions are rebuilt with valueOf, which throws on a name that is not a constant.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            GroupType.valueOf(parcel.readString()!!),
            parcel.readString(),
            parcel.readLong(),
            parcel.readLong(),
            parcel.readInt() != 0,
            ArrayList<Restriction>().apply {
                // The list size is written first, followed by each restriction's name
                repeat(parcel.readInt()) { add(Restriction.valueOf(parcel.readString()!!)) }
            }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(groupId)
            writeString(groupName)
            writeString(groupSlug)
            // The constant name is written because GroupType.toString returns the slug:
            // EVENT_GROUP would print "event_group", which valueOf rejects on read.
            writeString(groupType.name)
            writeString(groupMemberId)
            writeLong(externalMemberCount)
            writeLong(memberCount)
            writeInt((if (isParticipating) 1 else 0))
            // Writing the count first tells the reader how many names follow; an empty list writes
            // only 0.
            writeInt(restrictions.size)
            for (item in restrictions) {
                writeString(item.name)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EventGroup> {
            override fun createFromParcel(parcel: Parcel): EventGroup {
                return EventGroup(parcel)
            }

            override fun newArray(size: Int): Array<EventGroup?> {
                return arrayOfNulls(size)
            }
        }

        /** Maps a restriction name to its value, falling back to UNSUPPORTED_RESTRICTION. */
        fun parseRestriction(restriction: String?): Restriction {
            // A null or differently cased name such as "invalid_age" falls to else, so unlike
            // Restriction.valueOf this never throws.
            return when (restriction) {
                "MIN_LEVEL_NOT_REACHED" -> Restriction.MIN_LEVEL_NOT_REACHED
                "MAX_LEVEL_EXCEEDED" -> Restriction.MAX_LEVEL_EXCEEDED
                "JOIN_TIME_OVER" -> Restriction.JOIN_TIME_OVER
                "MAX_MEMBERS_COUNT_REACHED" -> Restriction.MAX_MEMBERS_COUNT_REACHED
                "WRONG_GENDER" -> Restriction.WRONG_GENDER
                "OVERLAPPING_EVENT" -> Restriction.OVERLAPPING_EVENT
                "GROUP_MEMBERSHIP_MISSING" -> Restriction.GROUP_MEMBERSHIP_MISSING
                "INVALID_AGE" -> Restriction.INVALID_AGE
                "LEAVE_TIME_OVER" -> Restriction.LEAVE_TIME_OVER
                "EVENT_ALREADY_LINKED_TO_SAMPLE" -> Restriction.EVENT_ALREADY_LINKED_TO_SAMPLE
                "INVALID_REGION" -> Restriction.INVALID_REGION
                else -> Restriction.UNSUPPORTED_RESTRICTION
            }
        }
    }
}
