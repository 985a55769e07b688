/*
 * Holds one event's data and lets Android pass it between components by writing it to a Parcel and
 * rebuilding it from one. The first thirteen constructor values are read-only, and the rest are
 * mutable with empty or null defaults. writeToParcel and CREATOR.createFromParcel must handle
 * every field in the same order and format, because a Parcel stores values with no names. Booleans
 * are written as ints, each nullable nested object is preceded by a 0/1 presence int, and the
 * sportTypes list is written as its size followed by its elements. A field added to one method
 * must be added at the same position in the other.
 */
package com.dradatro.android.network.events.domain

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.network.events.domain.location.EventLocation
import com.dradatro.android.network.events.domain.marketing.MarketingConsent
import com.dradatro.android.network.events.domain.restrictions.Restrictions
import com.dradatro.android.network.events.domain.user.UserStatus

/**
 * As a data class, equals, hashCode and copy use every constructor property, including the vars,
 * so changing a var changes equality and hash.
 */
data class ARMindsetEvent(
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
) : Event(), Parcelable {

    companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<ARMindsetEvent> = object : Parcelable.Creator<ARMindsetEvent> {

            override fun createFromParcel(parcel: Parcel): ARMindsetEvent {
                // The !! throws a NullPointerException if the parcel holds a null string here;
                // writeToParcel only writes these non-null String properties.
                val slug = parcel.readString()!!
                val state = parcel.readString()!!
                val title = parcel.readString()!!
                val description = parcel.readString()!!
                val startTime = parcel.readLong()
                val startTimeTimezoneOffset = parcel.readLong()
                val endTime = parcel.readLong()
                val endTimeTimezoneOffset = parcel.readLong()
                // Any nonzero int reads as true, which matches the 1/0 ints written for booleans.
                val isLocalTime = parcel.readInt() != 0
                // The presence int must be read before the nested object, mirroring the flag and
                // data written for location in writeToParcel.
                val location = if (parcel.readInt() == 0) null else EventLocation.CREATOR.createFromParcel(parcel)
                // Restrictions has no presence int, because it is non-null and always written.
                val restrictions = Restrictions.CREATOR.createFromParcel(parcel)
                val isChangeMaker = parcel.readInt() != 0
                val isVirtual = parcel.readInt() != 0
                val id = parcel.readString()!!
                val type = parcel.readString()!!
                val ownerId = parcel.readString()!!
                val badgeUrl = parcel.readString()!!
                val bannerUrl = parcel.readString()!!
                val checkInLink = parcel.readString()!!
                val ownerGroupId = parcel.readString()!!
                val countryLeaderboardLink = parcel.readString()!!
                // For example, a sportTypes of [3, 7] arrives as the ints 2, 3, 7, and the loop
                // below reads exactly two elements. A negative size makes the ArrayList
                // constructor throw IllegalArgumentException.
                val sportTypesSize = parcel.readInt()
                val sportTypes = ArrayList<Int>(sportTypesSize)
                var i = 0
                while (i != sportTypesSize) {
                    sportTypes += parcel.readInt()
                    i++
                }
                // This pairs with writeStringList in writeToParcel, which stores the list's size
                // followed by its strings.
                val checkinRestrictions = parcel.createStringArrayList()!!
                val eventGroup = if (parcel.readInt() == 0) null else EventGroup.CREATOR.createFromParcel(parcel)
                val userStatus = if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel)
                val marketingConsent =
                    if (parcel.readInt() == 0) null else MarketingConsent.CREATOR.createFromParcel(parcel)
                // Both userStatus and comparisonUser use the UserStatus creator, so only their
                // read order tells them apart.
                val comparisonUser = if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(
                    parcel
                )
                // These arguments are positional and must follow the constructor's parameter
                // order.
                return ARMindsetEvent(
                    slug, state, title, description, startTime, startTimeTimezoneOffset, endTime,
                    endTimeTimezoneOffset, isLocalTime, location, restrictions, isChangeMaker,
                    isVirtual, id, type, ownerId, badgeUrl, bannerUrl, checkInLink, ownerGroupId,
                    countryLeaderboardLink, sportTypes, checkinRestrictions, eventGroup, userStatus,
                    marketingConsent, comparisonUser
                )
            }

            override fun newArray(size: Int): Array<ARMindsetEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returning 0 means the written data declares no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.slug)
        parcel.writeString(this.state)
        parcel.writeString(this.title)
        parcel.writeString(this.description)
        parcel.writeLong(this.startTime)
        parcel.writeLong(this.startTimeTimezoneOffset)
        parcel.writeLong(this.endTime)
        parcel.writeLong(this.endTimeTimezoneOffset)
        // Booleans are written as 1 or 0, and createFromParcel turns them back into booleans by
        // comparing with 0.
        parcel.writeInt(if (this.isLocalTime) 1 else 0)
        if (this.location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.location!!.writeToParcel(parcel, flags)
        }
        // No presence int is written here, which matches the direct read in createFromParcel.
        this.restrictions.writeToParcel(parcel, flags)
        parcel.writeInt(if (this.isChangeMaker) 1 else 0)
        parcel.writeInt(if (this.isVirtual) 1 else 0)
        parcel.writeString(this.id)
        parcel.writeString(this.type)
        parcel.writeString(this.ownerId)
        parcel.writeString(this.badgeUrl)
        parcel.writeString(this.bannerUrl)
        parcel.writeString(this.checkInLink)
        parcel.writeString(this.ownerGroupId)
        parcel.writeString(this.countryLeaderboardLink)
        // list size first, then the elements
        parcel.writeInt(sportTypes.size)
        val sportTypesIterator = sportTypes.iterator()
        while (sportTypesIterator.hasNext()) {
            val item = sportTypesIterator.next()
            parcel.writeInt(item)
        }
        parcel.writeStringList(this.checkinRestrictions)
        // Each nullable object gets a 0 for null, or a 1 followed by its own parcel data, which
        // the creator's presence checks rely on.
        if (eventGroup == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            eventGroup!!.writeToParcel(parcel, flags)
        }
        if (userStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userStatus!!.writeToParcel(parcel, flags)
        }
        if (marketingConsent == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            marketingConsent?.writeToParcel(parcel, flags)
        }
        // comparisonUser is written last, matching the final read in createFromParcel.
        if (comparisonUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            comparisonUser?.writeToParcel(parcel, flags)
        }
    }
}
