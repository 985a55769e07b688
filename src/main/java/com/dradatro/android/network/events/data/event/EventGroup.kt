/*
 * Pairs a Group with the participant counts, a participation flag and the list of join or leave
 * restrictions, and makes the pair parcelable by hand. writeToParcel writes the nested group
 * first, then the scalar fields, then the restrictions. createFromParcel reads them back in
 * exactly that order, so any field added or moved must change both methods the same way.
 */
package com.dradatro.android.network.events.data.event

import android.os.Parcel
import android.os.Parcelable

data class EventGroup(
    var group: Group?,
    var groupId: String?,
    var groupName: String?,
    var memberId: String?,
    var externalMemberCount: Long,
    var memberCount: Long = 0,
    var isParticipating: Boolean,
    var restrictions: List<Restriction>?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null restriction list counts as no restriction, so this returns false.
     */
    fun hasARGroupMembershipMissingRestriction() =
        restrictions?.contains(Restriction.GROUP_MEMBERSHIP_MISSING) ?: false


    override fun writeToParcel(parcel: Parcel, flags: Int): Unit = with(parcel) {
        // group must be non-null here or the !! throws; it is written first so that Group.CREATOR
        // can read it back first.
        group!!.writeToParcel(parcel, 0)
        writeString(groupId)
        writeString(groupName)
        writeString(memberId)
        writeLong(externalMemberCount)
        writeLong(memberCount)
        // The boolean is stored as 1 or 0 and read back as true for any non-zero value.
        writeInt(if (isParticipating) 1 else 0)
        // A presence flag lets null and an empty list survive the round trip as different values;
        // for example [WRONG_GENDER] is written as 1, 1, "WRONG_GENDER", and null as a single 0.
        if (restrictions != null) {
            writeInt(1)
            writeInt(restrictions?.size ?: 0)
            restrictions?.forEach { restriction ->
                writeString(restriction.name)
            }
        } else {
            writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<EventGroup> {
        override fun createFromParcel(parcel: Parcel): EventGroup {
            val group =
                Group.CREATOR.createFromParcel(parcel)
            val groupId = parcel.readString()
            val groupName = parcel.readString()
            val memberId = parcel.readString()
            val externalMemberCount = parcel.readLong()
            val memberCount = parcel.readLong()
            val isParticipating = parcel.readInt() != 0
            val restrictions = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val restrictionsList = ArrayList<Restriction>(size)
                repeat(size) {
                    // Names are turned back into constants with valueOf, which throws on a name
                    // that no constant has; a null string makes the !! throw.
                    restrictionsList.add(Restriction.valueOf(parcel.readString()!!))
                }
                restrictionsList
            } else {
                null
            }
            return EventGroup(
                group,
                groupId,
                groupName,
                memberId,
                externalMemberCount,
                memberCount,
                isParticipating,
                restrictions
            )
        }

        override fun newArray(size: Int): Array<EventGroup?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Constants are parcelled by name, so renaming one breaks reading values written under the old
     * name; UNSUPPORTED_RESTRICTION is what createEventGroupFromResource gives an unknown server
     * string.
     */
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
}
