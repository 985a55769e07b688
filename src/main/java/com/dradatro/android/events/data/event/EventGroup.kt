/*
 * Describes a group's link to an event: the group object, its ids and name, two member counts, a
 * participation flag and the restrictions that apply. It also lets all of this cross an Android
 * Parcel. writeToParcel and createFromParcel walk the fields in one fixed order, so a new field
 * must be placed at the same position in both.
 */
package com.dradatro.android.events.data.event

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.network.groups.domain.Group

data class EventGroup(
    var group: Group?,
    val groupId: String?,
    val groupName: String?,
    val memberId: String?,
    val externalMemberCount: Long,
    val memberCount: Long,
    val isParticipating: Boolean,
    val restrictions: List<Restriction>?
) : Parcelable {

    /**
     * Constants are parcelled by name, so renaming one changes which stored names createFromParcel
     * accepts.
     */
    enum class Restriction
    {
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
        UNSUPPORTED_RESTRICTION;
    }

    /**
     * Returns false when restrictions is null, and true only if the list contains
     * GROUP_MEMBERSHIP_MISSING.
     */
    fun isGroupMembershipMissing() = restrictions?.contains(Restriction.GROUP_MEMBERSHIP_MISSING) ?: false

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(group, flags)
        parcel.writeString(groupId)
        parcel.writeString(groupName)
        parcel.writeString(memberId)
        parcel.writeLong(externalMemberCount)
        parcel.writeLong(memberCount)
        parcel.writeInt(if (isParticipating) 1 else 0)
        // The layout is a presence flag, then the count, then one name per entry. For
        // [INVALID_AGE] that is 1, 1, "INVALID_AGE"; a null list is just 0.
        restrictions?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { restriction -> parcel.writeString(restriction.name) }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents() = 0


    companion object CREATOR : Parcelable.Creator<EventGroup> {
        override fun createFromParcel(parcel: Parcel) = EventGroup(
                group = parcel.readParcelable<Group>(EventGroup::class.java.classLoader),
                groupId = parcel.readString(),
                groupName = parcel.readString(),
                memberId = parcel.readString(),
                externalMemberCount = parcel.readLong(),
                memberCount = parcel.readLong(),
                isParticipating = parcel.readInt() != 0,
                restrictions = if (parcel.readInt() != 0) {
                    // valueOf throws IllegalArgumentException for a name that matches no constant,
                    // and the !! throws if a null string is read.
                    MutableList(parcel.readInt(), { Restriction.valueOf(parcel.readString()!!) })
                } else null
        )

        override fun newArray(size: Int): Array<EventGroup?> {
            return arrayOfNulls(size)
        }
    }

}
