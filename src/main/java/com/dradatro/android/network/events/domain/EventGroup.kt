/*
 * Holds an event's group and the user's membership state, and moves it across Android parcels by
 * hand. writeToParcel writes the fields in one fixed order, and CREATOR reads them back in that
 * same order. Enums travel as their names and the boolean travels as an int. mapGroupRestriction
 * turns raw strings into Restriction values and folds anything unknown into
 * UNSUPPORTED_RESTRICTION.
 */
package com.dradatro.android.network.events.domain

import android.os.Parcel
import android.os.Parcelable

data class EventGroup(
    var groupId: String,
    var groupName: String,
    var groupSlug: String,
    var groupType: GroupType,
    var groupMemberId: String?,
    var externalMemberCount: Long,
    var memberCount: Long = 0,
    var isParticipating: Boolean,
    var restrictions: List<Restriction>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(groupId)
            writeString(groupName)
            writeString(groupSlug)
            // The reader restores this with GroupType.valueOf, so the name written here must match
            // a GroupType constant.
            writeString(groupType.name)
            // This is the only nullable string field, and the reader takes its readString result
            // without forcing it to non-null.
            writeString(groupMemberId)
            writeLong(externalMemberCount)
            writeLong(memberCount)
            // Written as 1 or 0; the reader treats any nonzero int as true.
            writeInt(if (isParticipating) 1 else 0)

            // Restrictions are written size-prefixed, each by its enum name
            writeInt(restrictions.size)
            restrictions.forEach {
                writeString(it.name)
            }
        }
    }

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

    fun hasARGroupMembershipMissingRestriction() = restrictions.contains(Restriction.GROUP_MEMBERSHIP_MISSING)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventGroup> = object : Parcelable.Creator<EventGroup> {
            override fun createFromParcel(parcel: Parcel): EventGroup {
                return with(parcel) {
                    // Arguments are positional and follow the write order exactly. memberCount is
                    // passed explicitly, so its default of 0 is not used here.
                    EventGroup(
                        readString()!!,
                        readString()!!,
                        readString()!!,
                        GroupType.valueOf(readString()!!),
                        readString(),
                        readLong(),
                        readLong(),
                        readInt() != 0,
                        (0 until readInt()).map { Restriction.valueOf(readString()!!) }
                    )
                }
            }

            override fun newArray(size: Int): Array<EventGroup?> {
                return arrayOfNulls(size)
            }
        }

        // Maps a raw restriction string to the enum. Null and any unlisted string, such as "FOO",
        // become UNSUPPORTED_RESTRICTION instead of throwing as valueOf would.
        fun mapGroupRestriction(restriction: String?) =
            when (restriction) {
                null -> Restriction.UNSUPPORTED_RESTRICTION
                "JOIN_TIME_OVER" -> Restriction.JOIN_TIME_OVER
                "MAX_LEVEL_EXCEEDED" -> Restriction.MAX_LEVEL_EXCEEDED
                "MIN_LEVEL_NOT_REACHED" -> Restriction.MIN_LEVEL_NOT_REACHED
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
