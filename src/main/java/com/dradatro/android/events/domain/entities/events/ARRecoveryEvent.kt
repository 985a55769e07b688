/*
 * Holds one event record as an immutable-looking data class and lets it cross Android process or
 * component boundaries through Parcelable. The parcel constructor must read values in exactly the
 * order writeToParcel writes them, because the parcel carries no field names. Nullable nested
 * objects travel behind an int presence flag, and sportTypes travels as a count followed by that
 * many ints. The hand-written equals, hashCode and toString cover every constructor property. The
 * CREATOR companion is how the platform rebuilds an instance.
 */
package com.dradatro.android.events.domain.entities.events

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.events.domain.entities.groups.EventGroup
import com.dradatro.android.events.domain.entities.location.EventLocation
import com.dradatro.android.events.domain.entities.marketing.MarketingConsent
import com.dradatro.android.events.domain.entities.restrictions.Restrictions
import com.dradatro.android.events.domain.entities.user.UserStatus

/**
 * Four properties (restrictions, checkinRestrictions, eventGroup, comparisonUser) are var and feed
 * equals and hashCode. Changing one of them while the instance sits in a hash-based set or map
 * changes its hash, so the entry can no longer be found.
 */
data class ARRecoveryEvent(
    override val slug: String,
    val state: String,
    override val title: String,
    override val description: String,
    override val startTime: Long,
    override val endTime: Long,
    override val isLocalTime: Boolean,
    override val location: EventLocation?,
    override val isChangeMaker: Boolean,
    override val isVirtual: Boolean,
    override var restrictions: Restrictions?,
    override val id: String,
    override val type: String,
    val ownerId: String,
    override val badgeUrl: String,
    override val bannerUrl: String,
    override val checkInLink: String,
    override val ownerGroupId: String,
    override val countryLeaderboardLink: String,
    override val sportTypes: List<Int>,
    override var checkinRestrictions: List<String>,
    override var eventGroup: EventGroup?,
    override val userStatus: UserStatus?,
    override val marketingConsent: MarketingConsent?,
    override var comparisonUser: UserStatus?,
    val activityId: String?
) : Event {

    /**
     * Rebuilds an instance by consuming the parcel in writeToParcel's order. Reading one value too
     * many or too few shifts every later field. Each `as String` fails with an exception if a null
     * was written in that slot. A nonzero int becomes true. For each nullable object, a flag of 0
     * yields null, and any other value hands the parcel to that type's CREATOR to read its own
     * fields. For sportTypes, the stored count sizes the list before the loop reads that many
     * ints.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else EventLocation.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else Restrictions.CREATOR.createFromParcel(parcel),
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readString() as String,
        parcel.readInt().let { size ->
            ArrayList<Int>(size).also { list -> for (index in 0 until size) list.add(parcel.readInt()) }
        },
        parcel.createStringArrayList() as ArrayList<String>,
        if (parcel.readInt() == 0) null else EventGroup.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else MarketingConsent.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )

    /**
     * Two events are equal only when every property matches. Lists are compared element by
     * element, and nullable properties match when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ARRecoveryEvent) return false

        if (slug != other.slug) return false
        if (state != other.state) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (isLocalTime != other.isLocalTime) return false
        if (location != other.location) return false
        if (isChangeMaker != other.isChangeMaker) return false
        if (isVirtual != other.isVirtual) return false
        if (restrictions != other.restrictions) return false
        if (id != other.id) return false
        if (type != other.type) return false
        if (ownerId != other.ownerId) return false
        if (badgeUrl != other.badgeUrl) return false
        if (bannerUrl != other.bannerUrl) return false
        if (checkInLink != other.checkInLink) return false
        if (ownerGroupId != other.ownerGroupId) return false
        if (countryLeaderboardLink != other.countryLeaderboardLink) return false
        if (sportTypes != other.sportTypes) return false
        if (checkinRestrictions != other.checkinRestrictions) return false
        if (eventGroup != other.eventGroup) return false
        if (userStatus != other.userStatus) return false
        if (marketingConsent != other.marketingConsent) return false
        if (comparisonUser != other.comparisonUser) return false
        if (activityId != other.activityId) return false

        return true
    }

    /**
     * Folds each property in with the usual 31 multiplier, so it stays consistent with equals.
     * Booleans add 1 or 0 and null properties add 0. For example, a running result r and an id
     * hash h become 31 * r + h. Int overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = slug.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + (if (isLocalTime) 1 else 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (if (isChangeMaker) 1 else 0)
        result = 31 * result + (if (isVirtual) 1 else 0)
        result = 31 * result + (restrictions?.hashCode() ?: 0)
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
        result = 31 * result + (activityId?.hashCode() ?: 0)
        return result
    }

    /**
     * Defines the wire order that the parcel constructor mirrors. Adding, removing or reordering a
     * property here requires the same change there.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(slug)
        writeString(state)
        writeString(title)
        writeString(description)
        writeLong(startTime)
        writeLong(endTime)
        writeInt(if (isLocalTime) 1 else 0)
        // Writes 1 and then the nested object, or just 0 when location is null. The reader
        // branches on this int before deciding whether to call EventLocation.CREATOR. The same
        // pattern repeats for each nullable object below.
        location?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
        writeInt(if (isChangeMaker) 1 else 0)
        writeInt(if (isVirtual) 1 else 0)
        restrictions?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
        writeString(id)
        writeString(type)
        writeString(ownerId)
        writeString(badgeUrl)
        writeString(bannerUrl)
        writeString(checkInLink)
        writeString(ownerGroupId)
        writeString(countryLeaderboardLink)
        // size first, then each sport type
        writeInt(sportTypes.size)
        // For example, sportTypes [3, 7] produces the ints 2, 3, 7, and an empty list produces a
        // single 0.
        for (sportType in sportTypes) {
            writeInt(sportType)
        }
        // Pairs with createStringArrayList in the parcel constructor, which casts the result to a
        // non-null ArrayList.
        writeStringList(checkinRestrictions)
        eventGroup?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
        userStatus?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
        marketingConsent?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
        comparisonUser?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
        // activityId is the only nullable string here. writeString accepts null, and the matching
        // readString hands it back as null.
        writeString(activityId)
    }

    /**
     * Returning 0 reports that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Prints every property, including description and the link fields, so log output can be long.
     */
    override fun toString(): String {
        return "ARRecoveryEvent(" +
            "slug=$slug, " +
            "state=$state, " +
            "title=$title, " +
            "description=$description, " +
            "startTime=$startTime, " +
            "endTime=$endTime, " +
            "isLocalTime=$isLocalTime, " +
            "location=$location, " +
            "isChangeMaker=$isChangeMaker, " +
            "isVirtual=$isVirtual, " +
            "restrictions=$restrictions, " +
            "id=$id, " +
            "type=$type, " +
            "ownerId=$ownerId, " +
            "badgeUrl=$badgeUrl, " +
            "bannerUrl=$bannerUrl, " +
            "checkInLink=$checkInLink, " +
            "ownerGroupId=$ownerGroupId, " +
            "countryLeaderboardLink=$countryLeaderboardLink, " +
            "sportTypes=$sportTypes, " +
            "checkinRestrictions=$checkinRestrictions, " +
            "eventGroup=$eventGroup, " +
            "userStatus=$userStatus, " +
            "marketingConsent=$marketingConsent, " +
            "comparisonUser=$comparisonUser, " +
            "activityId=$activityId)"
    }

    /**
     * Named CREATOR so the platform's Parcelable lookup finds the creator as the class's static
     * CREATOR field. newArray returns an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<ARRecoveryEvent> {
        override fun createFromParcel(parcel: Parcel) = ARRecoveryEvent(parcel)

        override fun newArray(size: Int) = arrayOfNulls<ARRecoveryEvent>(size)
    }

    /**
     * Stores the given list reference itself, so later changes made through the caller's ArrayList
     * show up in this event, including in its equals and hashCode.
     */
    override fun setCheckinRestrictions(checkinRestrictions: ArrayList<String>) {
        this.checkinRestrictions = checkinRestrictions
    }
}
