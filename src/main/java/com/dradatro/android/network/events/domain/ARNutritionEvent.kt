/*
 * Holds one event's data and converts it to and from an Android Parcel, so it can be passed
 * between Android components. writeToParcel writes every field in a fixed order, and the Parcel
 * constructor reads them back in that same order. Each nullable nested object is preceded by an
 * int flag: 1 means the object follows and 0 means it is null. The constructor first passes the
 * required fields to the primary constructor, then sets the remaining var fields in its body.
 */
package com.dradatro.android.network.events.domain

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.network.events.domain.location.EventLocation
import com.dradatro.android.network.events.domain.marketing.MarketingConsent
import com.dradatro.android.network.events.domain.restrictions.Restrictions
import com.dradatro.android.network.events.domain.user.UserStatus

/**
 * Only the first thirteen parameters are required; the var properties default to empty strings,
 * empty lists or null and can be set after construction.
 */
data class ARNutritionEvent(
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
    override var sportTypes: List<Int> = listOf(),
    override var checkinRestrictions: List<String> = listOf(),
    override var eventGroup: EventGroup? = null,
    override var userStatus: UserStatus? = null,
    override var marketingConsent: MarketingConsent? = null,
    override var comparisonUser: UserStatus? = null
) : Event() {

    /**
     * Named arguments are evaluated in the order written here, which must match writeToParcel
     * exactly; swapping two reads shifts every later value. Each !! throws if a null string was
     * read.
     */
    constructor(parcel: Parcel) : this(
        slug = parcel.readString()!!,
        state = parcel.readString()!!,
        title = parcel.readString()!!,
        description = parcel.readString()!!,
        startTime = parcel.readLong(),
        startTimeTimezoneOffset = parcel.readLong(),
        endTime = parcel.readLong(),
        endTimeTimezoneOffset = parcel.readLong(),
        isLocalTime = parcel.readInt() != 0,
        location = parcel.let { if (parcel.readInt() == 0) null else EventLocation.CREATOR.createFromParcel(it) },
        restrictions = parcel.let { Restrictions.CREATOR.createFromParcel(it) },
        isChangeMaker = parcel.readInt() != 0,
        isVirtual = parcel.readInt() != 0,
    ) {
        // This body runs after the primary constructor, continuing from where the argument reads
        // stopped in the parcel.
        id = parcel.readString()!!
        type = parcel.readString()!!
        ownerId = parcel.readString()!!
        badgeUrl = parcel.readString()!!
        bannerUrl = parcel.readString()!!
        checkInLink = parcel.readString()!!
        ownerGroupId = parcel.readString()!!
        countryLeaderboardLink = parcel.readString()!!
        // Reads the count, then that many ints; for example, the written sequence 2, 3, 7 gives
        // the list [3, 7].
        sportTypes = mutableListOf<Int>().apply {
            val size = parcel.readInt()
            repeat(size) { add(parcel.readInt()) }
        }
        // This call pairs with the writeStringList call in writeToParcel.
        checkinRestrictions = parcel.createStringArrayList()!!
        eventGroup = parcel.let { if (parcel.readInt() == 0) null else EventGroup.CREATOR.createFromParcel(it) }
        userStatus = parcel.let { if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(it) }
        marketingConsent = parcel.let { if (parcel.readInt() == 0) null else MarketingConsent.CREATOR.createFromParcel(it) }
        comparisonUser = parcel.let { if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(it) }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(slug)
        writeString(state)
        writeString(title)
        writeString(description)
        writeLong(startTime)
        writeLong(startTimeTimezoneOffset)
        writeLong(endTime)
        writeLong(endTimeTimezoneOffset)
        writeInt(if (isLocalTime) 1 else 0)
        // When location is present, the flag 1 and then the object are written; only when it is
        // null does the elvis branch write 0.
        location?.let {
            writeInt(1)
            it.writeToParcel(this, flags)
        } ?: writeInt(0)
        // No presence flag is written here, matching the direct read in the constructor.
        restrictions.writeToParcel(this, flags)
        writeInt(if (isChangeMaker) 1 else 0)
        writeInt(if (isVirtual) 1 else 0)
        writeString(id)
        writeString(type)
        writeString(ownerId)
        writeString(badgeUrl)
        writeString(bannerUrl)
        writeString(checkInLink)
        writeString(ownerGroupId)
        writeString(countryLeaderboardLink)
        // size first, then the elements
        writeInt(sportTypes.size)
        sportTypes.forEach { writeInt(it) }
        writeStringList(checkinRestrictions)
        eventGroup?.let {
            writeInt(1)
            it.writeToParcel(this, flags)
        } ?: writeInt(0)
        userStatus?.let {
            writeInt(1)
            it.writeToParcel(this, flags)
        } ?: writeInt(0)
        marketingConsent?.let {
            writeInt(1)
            it.writeToParcel(this, flags)
        } ?: writeInt(0)
        // comparisonUser uses the same UserStatus format as userStatus but is written last.
        comparisonUser?.let {
            writeInt(1)
            it.writeToParcel(this, flags)
        } ?: writeInt(0)
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents() = 0

    /**
     * Android finds a Parcelable's creator through the static CREATOR field, which this named
     * companion object provides.
     */
    companion object CREATOR : Parcelable.Creator<ARNutritionEvent> {
        override fun createFromParcel(parcel: Parcel): ARNutritionEvent = ARNutritionEvent(parcel)
        /**
         * newArray only allocates an array filled with nulls; createFromParcel fills it.
         */
        override fun newArray(size: Int): Array<ARNutritionEvent?> = arrayOfNulls(size)
    }
}
