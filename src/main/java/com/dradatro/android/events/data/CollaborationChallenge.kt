/*
 * Holds one challenge and turns it into an Android Parcel and back again. writeToParcel writes the
 * fields in a fixed order. The CREATOR companion's createFromParcel reads them back in exactly
 * that order, so the two methods must always change together: adding, removing or reordering a
 * field in only one of them shifts every later read. A nullable nested object is written as a 1 or
 * 0 presence int, followed by the object's own data when it is present. A list is written as its
 * size, followed by its items.
 */
package com.dradatro.android.events.data

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.events.data.challenge.AdditionalInfo
import com.dradatro.android.events.data.challenge.Campaign
import com.dradatro.android.events.data.challenge.Promotion
import com.dradatro.android.events.data.event.EventGroup
import com.dradatro.android.events.data.event.Location
import com.dradatro.android.events.data.event.MarketingConsent
import com.dradatro.android.events.data.event.Restrictions
import com.dradatro.android.network.events.data.user.UserStatus

/**
 * Beyond the overridden Challenge properties, the class adds only completionStatus. eventGroup,
 * userStatus, comparisonUserStatus and checkInLink are declared var, so they can be reassigned
 * after construction.
 */
data class CollaborationChallenge(
    override val id: String?,
    override val slug: String?,
    override val type: String?,
    override val state: String?,
    override val title: String?,
    override val bannerUrl: String?,
    override val description: String?,
    override val startTime: Long,
    override val startTimeTimezoneOffset: Long,
    override val endTime: Long,
    override val endTimeTimezoneOffset: Long,
    override val isLocalTime: Boolean,
    override val location: Location?,
    override val restrictions: Restrictions?,
    override var eventGroup: EventGroup?,
    override val metric: String?,
    override val goal: Long,
    override var userStatus: UserStatus?,
    override var comparisonUserStatus: UserStatus?,
    override var checkInLink: String?,
    override val checkInRestrictions: List<String>?,
    override val additionalInfo: AdditionalInfo?,
    override val marketingConsent: MarketingConsent?,
    override val campaigns: List<Campaign>,
    override val promotion: Promotion?,
    override val countryLeaderboardLink: String?,
    override val sportTypes: List<Int>,
    override val isChangeMaker: Boolean,
    override val ownerId: String?,
    override val isVirtual: Boolean,
    override val isCommunityLeaderboardEnabled: Boolean,
    val completionStatus: String?
) : Challenge {

    /**
     * Returning 0 means the parcelled content declares no special objects such as file
     * descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(slug)
            writeString(type)
            writeString(state)
            writeString(title)
            writeString(bannerUrl)
            writeString(description)
            writeLong(startTime)
            writeLong(startTimeTimezoneOffset)
            writeLong(endTime)
            writeLong(endTimeTimezoneOffset)
            // Booleans go in as ints, 1 for true and 0 for false, and createFromParcel treats any
            // nonzero value as true.
            writeInt(if (isLocalTime) 1 else 0)
            // When location is null, only 0 is written; otherwise 1 is followed by Location's own
            // fields. createFromParcel reads this int first to decide whether to call
            // Location.CREATOR.
            if (location != null) {
                writeInt(1)
                location.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }
            if (restrictions != null) {
                writeInt(1)
                restrictions.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }
            if (eventGroup != null) {
                writeInt(1)
                // eventGroup is a var, so Kotlin cannot smart-cast it after the null check, which
                // is why the non-null assertion is needed here.
                eventGroup!!.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }
            writeString(metric)
            writeLong(goal)
            // writeParcelable also records the object's class, so the reading side passes a class
            // loader. Here the caller's flags are passed on, whereas the nested objects above are
            // written with 0.
            writeParcelable(userStatus, flags)
            writeParcelable(comparisonUserStatus, flags)
            writeString(checkInLink)
            // writeStringList writes a count of -1 for a null list, and createStringArrayList
            // turns that back into null.
            writeStringList(checkInRestrictions)
            if (additionalInfo != null) {
                writeInt(1)
                additionalInfo.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }
            if (marketingConsent != null) {
                writeInt(1)
                marketingConsent.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }
            // list size precedes the items
            writeInt(campaigns.size)
            // No presence flag is written per item, so every campaign must be non-null. For
            // example, two campaigns write 2 and then each campaign's fields in turn.
            campaigns.forEach { it.writeToParcel(parcel, 0) }
            if (promotion != null) {
                writeInt(1)
                promotion.writeToParcel(parcel, 0)
            } else {
                writeInt(0)
            }
            writeString(countryLeaderboardLink)
            writeInt(sportTypes.size)
            // For example, sportTypes [1, 5] is written as 2, 1, 5. An empty list writes only 0,
            // which reads back as an empty list.
            sportTypes.forEach { writeInt(it) }
            writeInt(if (isChangeMaker) 1 else 0)
            writeString(ownerId)
            writeInt(if (isVirtual) 1 else 0)
            writeInt(if (isCommunityLeaderboardEnabled) 1 else 0)
            // completionStatus is the last value written and is matched by the last read in
            // createFromParcel.
            writeString(completionStatus)
        }
    }

    companion object CREATOR : Parcelable.Creator<CollaborationChallenge> {
        /**
         * Kotlin evaluates named arguments in the order they appear at the call site, so the reads
         * happen top to bottom and line up with the write order above. List(n) runs its lambda n
         * times in sequence, once per parcelled item.
         */
        override fun createFromParcel(parcel: Parcel) = CollaborationChallenge(
            id = parcel.readString(),
            slug = parcel.readString(),
            type = parcel.readString(),
            state = parcel.readString(),
            title = parcel.readString(),
            bannerUrl = parcel.readString(),
            description = parcel.readString(),
            startTime = parcel.readLong(),
            startTimeTimezoneOffset = parcel.readLong(),
            endTime = parcel.readLong(),
            endTimeTimezoneOffset = parcel.readLong(),
            isLocalTime = parcel.readInt() != 0,
            location = if (parcel.readInt() != 0) Location.CREATOR.createFromParcel(parcel) else null,
            restrictions = if (parcel.readInt() != 0) Restrictions.CREATOR.createFromParcel(parcel) else null,
            eventGroup = if (parcel.readInt() != 0) EventGroup.CREATOR.createFromParcel(parcel) else null,
            metric = parcel.readString(),
            goal = parcel.readLong(),
            userStatus = parcel.readParcelable(CollaborationChallenge::class.java.classLoader),
            comparisonUserStatus = parcel.readParcelable(CollaborationChallenge::class.java.classLoader),
            checkInLink = parcel.readString(),
            checkInRestrictions = parcel.createStringArrayList(),
            additionalInfo = if (parcel.readInt() != 0) AdditionalInfo.CREATOR.createFromParcel(parcel) else null,
            marketingConsent = if (parcel.readInt() != 0) MarketingConsent.CREATOR.createFromParcel(parcel) else null,
            campaigns = List(parcel.readInt()) { Campaign.CREATOR.createFromParcel(parcel) },
            promotion = if (parcel.readInt() != 0) Promotion.CREATOR.createFromParcel(parcel) else null,
            countryLeaderboardLink = parcel.readString(),
            sportTypes = List(parcel.readInt()) { parcel.readInt() },
            isChangeMaker = parcel.readInt() != 0,
            ownerId = parcel.readString(),
            isVirtual = parcel.readInt() != 0,
            isCommunityLeaderboardEnabled = parcel.readInt() != 0,
            completionStatus = parcel.readString()
        )

        /**
         * Parcel uses this to allocate the array when it reads an array of this type, and the
         * entries start out null.
         */
        override fun newArray(size: Int) = arrayOfNulls<CollaborationChallenge>(size)
    }
}
