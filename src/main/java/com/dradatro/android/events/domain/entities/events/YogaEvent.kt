/*
 * Defines a yoga event that Android can pass between components by flattening it into a Parcel and
 * rebuilding it from one. writeToParcel writes every field in a fixed order, and
 * CREATOR.createFromParcel reads the same sequence back. Each nullable nested object is preceded
 * by a 1/0 presence marker, and the sport type list is preceded by its size. The writer and reader
 * must stay in lockstep: adding, removing or reordering a field in only one of them shifts every
 * later read. The fields declared with var (restrictions, checkinRestrictions, eventGroup,
 * comparisonUser) can be replaced after construction.
 */
package com.dradatro.android.events.domain.entities.events

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.events.domain.entities.location.EventLocation
import com.dradatro.android.events.domain.entities.marketing.MarketingConsent
import com.dradatro.android.events.domain.entities.restrictions.Restrictions
import com.dradatro.android.events.domain.entities.user.UserStatus

data class YogaEvent(override val slug: String, val state: String, override val title: String, override val description: String, override val startTime: Long, override val endTime: Long, override val isLocalTime: Boolean, override val location: EventLocation?, override val isChangeMaker: Boolean, override val isVirtual: Boolean, override var restrictions: Restrictions?, override val id: String, override val type: String, val ownerId: String, override val badgeUrl: String, override val bannerUrl: String, override val checkInLink: String, override val ownerGroupId: String, override val countryLeaderboardLink: String, override val sportTypes: List<Int>, override var checkinRestrictions: List<String>, override var eventGroup: EventGroup?, override val userStatus: UserStatus?, override val marketingConsent: MarketingConsent?, override var comparisonUser: UserStatus?, val activityId: String?) : Event, Parcelable {
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(slug)
        out.writeString(state)
        out.writeString(title)
        out.writeString(description)
        out.writeLong(startTime)
        out.writeLong(endTime)
        // Booleans travel as ints; the reader treats any nonzero value as true.
        out.writeInt(if (isLocalTime) 1 else 0)
        // A 0 means null and nothing more is written; a 1 is followed by the object's own fields.
        // This matches the reader's readInt() == 0 check, and the same pattern repeats for each
        // nullable nested object below.
        location.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        out.writeInt(if (isChangeMaker) 1 else 0)
        out.writeInt(if (isVirtual) 1 else 0)
        restrictions.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        out.writeString(id)
        out.writeString(type)
        out.writeString(ownerId)
        out.writeString(badgeUrl)
        out.writeString(bannerUrl)
        out.writeString(checkInLink)
        out.writeString(ownerGroupId)
        out.writeString(countryLeaderboardLink)
        // size first, then each sport type
        out.writeInt(sportTypes.size)
        // For example, [3, 7] writes 2, 3, 7, and the reader rebuilds it with List(2) { readInt()
        // }.
        for (sportType in sportTypes) {
            out.writeInt(sportType)
        }
        // Read back with createStringArrayList, which yields an ArrayList.
        out.writeStringList(checkinRestrictions)
        eventGroup.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        userStatus.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        marketingConsent.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        // Uses the same UserStatus format as userStatus, so the reader rebuilds both with
        // UserStatus.CREATOR.
        comparisonUser.let {
            if (it == null) out.writeInt(0)
            else {
                out.writeInt(1)
                it.writeToParcel(out, flags)
            }
        }
        // activityId may be null: writeString accepts null and readString returns it, which is why
        // this is the only string read without !!.
        out.writeString(activityId)
    }

    companion object CREATOR : Parcelable.Creator<YogaEvent> {
        /**
         * Kotlin evaluates arguments left to right, so these reads consume the parcel in exactly
         * the write order. Each !! throws if a required string or the string list comes back null.
         */
        override fun createFromParcel(parcel: Parcel) = YogaEvent(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readLong(), parcel.readLong(), parcel.readInt() != 0, if (parcel.readInt() == 0) null else EventLocation.CREATOR.createFromParcel(parcel), parcel.readInt() != 0, parcel.readInt() != 0, if (parcel.readInt() == 0) null else Restrictions.CREATOR.createFromParcel(parcel), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, List(parcel.readInt()) { parcel.readInt() }, parcel.createStringArrayList()!!, if (parcel.readInt() == 0) null else EventGroup.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else MarketingConsent.CREATOR.createFromParcel(parcel), if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel), parcel.readString())

        /**
         * Creates an array of nulls of the requested size, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int) = kotlin.arrayOfNulls<YogaEvent>(size)
    }

    /**
     * Stores the given list itself rather than a copy, so later changes to that ArrayList are
     * visible through this event.
     */
    override fun setCheckinRestrictions(checkinRestrictions: ArrayList<String>) {
        this.checkinRestrictions = checkinRestrictions
    }
}
