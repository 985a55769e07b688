/*
 * RunningEvent carries one event's data and lets Android pass it between components by flattening
 * it into a Parcel and rebuilding it. writeToParcel writes every field in one fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so any field added, removed or
 * reordered must change in both places and in the constructor. Each nullable nested object is
 * preceded by an int flag, 0 for null and 1 for present, and the nested object's own parcel data
 * comes only after a 1. Sport types go as a count followed by the values, and the check-in
 * restrictions go as a string list.
 */
package com.dradatro.android.network.events.domain

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.network.events.domain.location.EventLocation
import com.dradatro.android.network.events.domain.marketing.MarketingConsent
import com.dradatro.android.network.events.domain.restrictions.Restrictions
import com.dradatro.android.network.events.domain.user.UserStatus

/**
 * createFromParcel passes arguments by position, so this parameter order is the order the parcel
 * is read in. Because distance comes last and has no default, a call that leaves out any defaulted
 * parameter must pass distance by name.
 */
data class RunningEvent(
    override val slug: String,
    override val state: String,
    override val title: String,
    override val description: String,
    override val startTime: Long,
    override val startTimeTimezoneOffset: Long,
    override val endTime: Long,
    override val endTimeTimezoneOffset: Long,
    override val isLocalTime: Boolean = false,
    override val location: EventLocation?,
    override val restrictions: Restrictions?,
    override val isChangeMaker: Boolean,
    override val isVirtual: Boolean,
    override var id: String = "",
    override var type: String = "",
    override var ownerId: String = "",
    override var badgeUrl: String = "",
    override var bannerUrl: String = "",
    override var checkInLink: String = "",
    override var ownerGroupId: String = "",
    override var countryLeaderboardLink: String = "",
    override var sportTypes: List<Int> = emptyList(),
    override var checkinRestrictions: List<String> = emptyList(),
    override var eventGroup: EventGroup? = null,
    override var userStatus: UserStatus? = null,
    override var marketingConsent: MarketingConsent? = null,
    override var comparisonUser: UserStatus? = null,
    override val distance: Float
) : DistanceEvent() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RunningEvent> =
            object : Parcelable.Creator<RunningEvent> {
                override fun createFromParcel(parcel: Parcel): RunningEvent {
                    // A null string read through readString()!! throws NullPointerException. Every
                    // flag is read as an int: for booleans any nonzero value means true, and for
                    // nested objects 0 means null.
                    return RunningEvent(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readLong(),
                        parcel.readInt() != 0,
                        if (parcel.readInt() == 0) null else EventLocation.CREATOR.createFromParcel(
                            parcel
                        ),
                        if (parcel.readInt() == 0) null else Restrictions.CREATOR.createFromParcel(
                            parcel
                        ),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        // sport types are stored as a count followed by the values
                        run {
                            // For sportTypes [1, 5] the parcel holds 2, 1, 5, and this loop reads
                            // the size 2 and then two ints. A size of 0 gives an empty list.
                            val size = parcel.readInt()
                            val sportTypes = ArrayList<Int>(size)
                            for (index in 0 until size) {
                                sportTypes.add(parcel.readInt())
                            }
                            sportTypes
                        },
                        parcel.createStringArrayList()!!,
                        if (parcel.readInt() == 0) null else EventGroup.CREATOR.createFromParcel(
                            parcel
                        ),
                        if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(
                            parcel
                        ),
                        if (parcel.readInt() == 0) null else MarketingConsent.CREATOR.createFromParcel(
                            parcel
                        ),
                        if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(
                            parcel
                        ),
                        parcel.readFloat()
                    )
                }

                // Parcel uses this to allocate typed arrays when it unflattens arrays of this
                // class, and it fills the slots afterwards.
                override fun newArray(size: Int): Array<RunningEvent?> {
                    return arrayOfNulls(size)
                }
            }
    }

    /**
     * A return of 0 declares that the flattened contents include no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order below must match the argument order in createFromParcel exactly, because a
     * parcel has no field names and a shifted read misreads every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(slug)
        parcel.writeString(state)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeLong(startTime)
        parcel.writeLong(startTimeTimezoneOffset)
        parcel.writeLong(endTime)
        parcel.writeLong(endTimeTimezoneOffset)
        // Booleans are written as 1 or 0 because the reader compares an int against 0.
        parcel.writeInt(if (isLocalTime) 1 else 0)
        // location is a val, so Kotlin smart-casts it to non-null inside the else branch without a
        // local copy.
        if (location == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            location.writeToParcel(parcel, flags)
        }
        if (restrictions == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            restrictions.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isChangeMaker) 1 else 0)
        parcel.writeInt(if (isVirtual) 1 else 0)
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(ownerId)
        parcel.writeString(badgeUrl)
        parcel.writeString(bannerUrl)
        parcel.writeString(checkInLink)
        parcel.writeString(ownerGroupId)
        parcel.writeString(countryLeaderboardLink)
        // The count goes first so the reader knows how many ints follow.
        parcel.writeInt(sportTypes.size)
        for (sportType in sportTypes) {
            parcel.writeInt(sportType)
        }
        // The reader pairs this with createStringArrayList, so both sides must keep the
        // string-list format.
        parcel.writeStringList(checkinRestrictions)
        // Kotlin cannot smart-cast a mutable property, so the value is copied into a local before
        // the null check and the write.
        val eventGroup = this.eventGroup
        if (eventGroup == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            eventGroup.writeToParcel(parcel, flags)
        }
        val userStatus = this.userStatus
        if (userStatus == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            userStatus.writeToParcel(parcel, flags)
        }
        val marketingConsent = this.marketingConsent
        if (marketingConsent == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            marketingConsent.writeToParcel(parcel, flags)
        }
        val comparisonUser = this.comparisonUser
        if (comparisonUser == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            comparisonUser.writeToParcel(parcel, flags)
        }
        // distance is written last, matching the final readFloat in createFromParcel.
        parcel.writeFloat(distance)
    }
}
