/*
 * Flattens a workout event into an Android Parcel and rebuilds it through the static CREATOR.
 * writeToParcel emits the fields in one fixed sequence, and createFromParcel reads them back in
 * the same sequence, because a Parcel records no field names. Each nullable nested object is
 * preceded by an int flag, 1 when present and 0 when absent. The sport type list is written as a
 * count followed by that many ints, so adding, removing or reordering a field means changing both
 * methods at the same position.
 */
package com.dradatro.android.network.events.domain

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.network.events.domain.location.EventLocation
import com.dradatro.android.network.events.domain.marketing.MarketingConsent
import com.dradatro.android.network.events.domain.restrictions.Restrictions
import com.dradatro.android.network.events.domain.user.UserStatus

/**
 * Constructor values come first and defaulted mutable properties after; both groups go into the
 * parcel, so a copy made through CREATOR keeps the mutable values that were set after
 * construction.
 */
data class WorkoutEvent(
    override val slug: String,
    override val state: String,
    override val title: String,
    override val description: String,
    override val startTime: Long,
    override val startTimeTimezoneOffset: Long,
    override val endTime: Long,
    override val endTimeTimezoneOffset: Long,
    override val isLocalTime: Boolean,
    override val location: EventLocation?,
    override val restrictions: Restrictions,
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
    override var comparisonUser: UserStatus? = null
) : Event() {

    /**
     * Write order is the format: every line here has a matching read in createFromParcel, and
     * moving one line shifts every value read after it.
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
        // Booleans travel as ints, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isLocalTime) 1 else 0)
        // The elvis branch runs only when location is null, so exactly one flag int is written
        // either way, followed by the object's own fields when the flag is 1.
        location?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        // No presence flag is written because restrictions is non-null; the reader calls
        // Restrictions.CREATOR directly.
        restrictions.writeToParcel(parcel, flags)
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
        // Size first, then each sport type as an int
        parcel.writeInt(sportTypes.size)
        for (sportType in sportTypes) {
            parcel.writeInt(sportType)
        }
        // Written as a length-prefixed list of strings, which the reader's createStringArrayList
        // consumes as a single unit.
        parcel.writeStringList(checkinRestrictions)
        // Same flag-then-body pattern as location; userStatus and comparisonUser share the
        // UserStatus type but sit in separate slots, so their order decides which one comes back
        // as which.
        eventGroup?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        userStatus?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        marketingConsent?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
        comparisonUser?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    /**
     * Zero signals that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WorkoutEvent> = object : Parcelable.Creator<WorkoutEvent> {
            override fun createFromParcel(source: Parcel): WorkoutEvent {
                // Kotlin evaluates named arguments in the order they appear at the call site, so
                // these reads run top to bottom and match the write order, whatever order the
                // constructor parameters are declared in.
                val event = WorkoutEvent(
                    slug = source.readString()!!,
                    state = source.readString()!!,
                    title = source.readString()!!,
                    description = source.readString()!!,
                    startTime = source.readLong(),
                    startTimeTimezoneOffset = source.readLong(),
                    endTime = source.readLong(),
                    endTimeTimezoneOffset = source.readLong(),
                    isLocalTime = source.readInt() != 0,
                    location = if (source.readInt() != 0) EventLocation.CREATOR.createFromParcel(source) else null,
                    restrictions = Restrictions.CREATOR.createFromParcel(source),
                    isChangeMaker = source.readInt() != 0,
                    isVirtual = source.readInt() != 0,
                    id = source.readString()!!,
                    type = source.readString()!!,
                    ownerId = source.readString()!!,
                    badgeUrl = source.readString()!!,
                    bannerUrl = source.readString()!!,
                    checkInLink = source.readString()!!,
                    ownerGroupId = source.readString()!!,
                    countryLeaderboardLink = source.readString()!!,
                    sportTypes = run {
                        // Reads the count written by writeToParcel; for example, sportTypes [3, 7]
                        // was written as 2, 3, 7, so count is 2 and the loop reads 3 and then 7.
                        val count = source.readInt()
                        val list = ArrayList<Int>(count)
                        var index = 0
                        while (index != count) {
                            list.add(source.readInt())
                            index++
                        }
                        list
                    },
                    checkinRestrictions = source.createStringArrayList()!!,
                    eventGroup = if (source.readInt() != 0) EventGroup.CREATOR.createFromParcel(source) else null,
                    userStatus = if (source.readInt() != 0) UserStatus.CREATOR.createFromParcel(source) else null,
                    marketingConsent = if (source.readInt() != 0) MarketingConsent.CREATOR.createFromParcel(source) else null,
                    comparisonUser = if (source.readInt() != 0) UserStatus.CREATOR.createFromParcel(source) else null
                )
                return event
            }

            // Returns an array of nulls for the framework to fill when it unparcels arrays of
            // events.
            override fun newArray(size: Int): Array<WorkoutEvent?> {
                return arrayOfNulls(size)
            }

        }

    }
}
