/*
 * An event record, with a schedule, a place, restrictions and optional metadata, that can be
 * passed between Android components as a Parcel. Equality and hashing compare every constructor
 * property, so two copies match only when all their fields match. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order and the same encoding. Each nullable
 * nested object travels as an int presence flag followed by its own parcel data.
 */
package com.dradatro.android.network.events.domain

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.network.events.domain.location.EventLocation
import com.dradatro.android.network.events.domain.marketing.MarketingConsent
import com.dradatro.android.network.events.domain.restrictions.Restrictions
import com.dradatro.android.network.events.domain.user.UserStatus

/**
 * The first thirteen properties must be given; the rest default to empty strings, empty lists or
 * null. The optional ones are var, so they can be filled in after construction. Because equals and
 * hashCode read them, do not change them while the object is a key in a hash-based collection.
 */
public data class ARMobilityEvent constructor(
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
    override val restrictions: Restrictions?,
    override val isChangeMaker: Boolean,
    override val isVirtual: Boolean,

    // optional fields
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
     * Returns 0 because none of the written contents are special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Lists compare element by element, with order mattering. Nested objects use their own equals,
     * and a null field matches only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ARMobilityEvent) return false

        return slug == other.slug &&
                state == other.state &&
                title == other.title &&
                description == other.description &&
                startTime == other.startTime &&
                startTimeTimezoneOffset == other.startTimeTimezoneOffset &&
                endTime == other.endTime &&
                endTimeTimezoneOffset == other.endTimeTimezoneOffset &&
                isLocalTime == other.isLocalTime &&
                location == other.location &&
                restrictions == other.restrictions &&
                isChangeMaker == other.isChangeMaker &&
                isVirtual == other.isVirtual &&
                id == other.id &&
                type == other.type &&
                ownerId == other.ownerId &&
                badgeUrl == other.badgeUrl &&
                bannerUrl == other.bannerUrl &&
                checkInLink == other.checkInLink &&
                ownerGroupId == other.ownerGroupId &&
                countryLeaderboardLink == other.countryLeaderboardLink &&
                sportTypes == other.sportTypes &&
                checkinRestrictions == other.checkinRestrictions &&
                eventGroup == other.eventGroup &&
                userStatus == other.userStatus &&
                marketingConsent == other.marketingConsent &&
                comparisonUser == other.comparisonUser
    }

    /**
     * Folds each field into the result in the same order as equals, multiplying by 31 each time.
     * For example, with two fields the result is 31 * slug.hashCode() + state.hashCode(). Booleans
     * add 1 or 0, nulls add 0, and Int overflow wraps silently. Since the fields match those in
     * equals, equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = slug.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + startTimeTimezoneOffset.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + endTimeTimezoneOffset.hashCode()
        result = 31 * result + (if (isLocalTime) 1 else 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (restrictions?.hashCode() ?: 0)
        result = 31 * result + (if (isChangeMaker) 1 else 0)
        result = 31 * result + (if (isVirtual) 1 else 0)
        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + badgeUrl.hashCode()
        result = 31 * result + bannerUrl.hashCode()
        result = 31 * result + checkInLink.hashCode()
        result = 31 * result + ownerGroupId.hashCode()
        result = 31 * result + countryLeaderboardLink.hashCode()
        result = 31 * result + sportTypes.hashCode()
        result = 31 * result + checkinRestrictions.hashCode()
        result = 31 * result + (eventGroup?.hashCode() ?: 0)
        result = 31 * result + (userStatus?.hashCode() ?: 0)
        result = 31 * result + (marketingConsent?.hashCode() ?: 0)
        result = 31 * result + (comparisonUser?.hashCode() ?: 0)
        return result
    }

    /**
     * The write order here is the read order in createFromParcel. Inserting, removing or
     * reordering a write without the matching read shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(slug)
            writeString(state)
            writeString(title)
            writeString(description)
            writeLong(startTime)
            writeLong(startTimeTimezoneOffset)
            writeLong(endTime)
            writeLong(endTimeTimezoneOffset)
            // Booleans go out as 1 or 0. The reader treats any nonzero int as true.
            writeInt(if (isLocalTime) 1 else 0)
            // nullable values are written as a presence flag followed by the value
            val eventLocation = location
            // A null location writes only the 0 flag. The reader sees 0 and skips EventLocation
            // entirely, so nothing else must be written in this branch.
            if (eventLocation == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The nested object writes its fields inline into the same parcel, right after the
                // flag, with the caller's flags passed through.
                eventLocation.writeToParcel(this, flags)
            }
            val eventRestrictions = restrictions
            if (eventRestrictions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                eventRestrictions.writeToParcel(this, flags)
            }
            writeInt(if (isChangeMaker) 1 else 0)
            writeInt(if (isVirtual) 1 else 0)
            // These properties are non-null Strings, so writeString never writes null here. That
            // keeps the reader's !! from failing on parcels made by this method.
            writeString(id)
            writeString(type)
            writeString(ownerId)
            writeString(badgeUrl)
            writeString(bannerUrl)
            writeString(checkInLink)
            writeString(ownerGroupId)
            writeString(countryLeaderboardLink)
            // the list size comes first, then each sport type
            writeInt(sportTypes.size)
            // For example, sportTypes [3, 7] writes 2, 3, 7. The reader's List(2) { readInt() }
            // rebuilds [3, 7], and an empty list writes just 0.
            for (sportType in sportTypes) {
                writeInt(sportType)
            }
            // writeStringList writes a count and then each string. createStringArrayList reads the
            // same layout back as an ArrayList.
            writeStringList(checkinRestrictions)
            val group = eventGroup
            if (group == null) {
                writeInt(0)
            } else {
                writeInt(1)
                group.writeToParcel(this, flags)
            }
            val status = userStatus
            if (status == null) {
                writeInt(0)
            } else {
                writeInt(1)
                status.writeToParcel(this, flags)
            }
            val consent = marketingConsent
            if (consent == null) {
                writeInt(0)
            } else {
                writeInt(1)
                consent.writeToParcel(this, flags)
            }
            // comparisonUser has the same type as userStatus and is read back with the same
            // creator, so only its position after marketingConsent tells the two apart.
            val comparison = comparisonUser
            if (comparison == null) {
                writeInt(0)
            } else {
                writeInt(1)
                comparison.writeToParcel(this, flags)
            }
        }
    }

    /**
     * The companion named CREATOR becomes the static CREATOR field that Parcelable lookup expects
     * on the class.
     */
    public companion object CREATOR : Parcelable.Creator<ARMobilityEvent> {
        override fun createFromParcel(parcel: Parcel): ARMobilityEvent {
            // Arguments are positional, so each read must line up with the matching constructor
            // parameter and with writeToParcel's order. readString()!! throws NullPointerException
            // if a null string is read, for example from a parcel with a different layout.
            return ARMobilityEvent(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else EventLocation.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else Restrictions.CREATOR.createFromParcel(parcel),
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
                List(parcel.readInt()) { parcel.readInt() },
                parcel.createStringArrayList()!!,
                if (parcel.readInt() == 0) null else EventGroup.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else MarketingConsent.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel)
            )
        }

        /**
         * Gives an empty array of the requested size for Parcel to fill when it reads an array of
         * these events.
         */
        override fun newArray(size: Int): Array<ARMobilityEvent?> {
            return arrayOfNulls(size)
        }
    }
}
