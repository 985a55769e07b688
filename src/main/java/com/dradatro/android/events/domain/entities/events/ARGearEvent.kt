/*
 * Models one event as a data class that implements the Event interface and can cross process or
 * component boundaries through an Android Parcel. Several interface properties are exposed through
 * overrides backed by private *Value constructor parameters. writeToParcel writes every field in a
 * fixed order, and CREATOR reads them back in that same order. Each nullable nested object is
 * written with a presence flag first. The restrictions, checkinRestrictions, eventGroup and
 * comparisonUser properties can be reassigned after construction.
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
 * As a data class, equals, hashCode and copy cover every constructor parameter, including the
 * private *Value ones and the vars, so reassigning a var changes the instance's hash while it may
 * sit in a hash-based collection.
 */
public data class ARGearEvent public constructor(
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
    private val badgeUrlValue: String,
    override val bannerUrl: String,
    override val checkInLink: String,
    override val ownerGroupId: String,
    private val countryLeaderboardLinkValue: String,
    private val sportTypesValue: List<Int>,
    override var checkinRestrictions: List<String>,
    override var eventGroup: EventGroup?,
    override val userStatus: UserStatus?,
    override val marketingConsent: MarketingConsent?,
    private var comparisonUserValue: UserStatus?,
    val activityId: String?,
) : Event, Parcelable {
    override val badgeUrl: String
        get() = badgeUrlValue

    override val countryLeaderboardLink: String
        get() = countryLeaderboardLinkValue

    override val sportTypes: List<Int>
        get() = sportTypesValue

    /**
     * Reads and writes the private comparisonUserValue, so setting comparisonUser also changes
     * equals, hashCode and what gets parcelled.
     */
    override var comparisonUser: UserStatus?
        get() = comparisonUserValue
        set(value) { comparisonUserValue = value }

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to that
     * ArrayList show through this event.
     */
    override fun setCheckinRestrictions(checkinRestrictions: ArrayList<String>) {
        this.checkinRestrictions = checkinRestrictions
    }

    /**
     * Reads the private *Value properties directly.
     */
    override fun toString(): String =
        "ARGearEvent(slug=$slug, state=$state, title=$title, description=$description, startTime=$startTime, " +
            "endTime=$endTime, isLocalTime=$isLocalTime, location=$location, isChangeMaker=$isChangeMaker, " +
            "isVirtual=$isVirtual, restrictions=$restrictions, id=$id, type=$type, ownerId=$ownerId, " +
            "badgeUrl=$badgeUrlValue, bannerUrl=$bannerUrl, checkInLink=$checkInLink, ownerGroupId=$ownerGroupId, " +
            "countryLeaderboardLink=$countryLeaderboardLinkValue, sportTypes=$sportTypesValue, " +
            "checkinRestrictions=$checkinRestrictions, eventGroup=$eventGroup, userStatus=$userStatus, " +
            "marketingConsent=$marketingConsent, comparisonUser=$comparisonUserValue, activityId=$activityId)"

    override fun describeContents(): Int = 0

    /**
     * Every write here must match a read at the same position in CREATOR; booleans go out as 1 or
     * 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(slug)
        out.writeString(state)
        out.writeString(title)
        out.writeString(description)
        out.writeLong(startTime)
        out.writeLong(endTime)
        out.writeInt(if (isLocalTime) 1 else 0)
        // Nullable parcelables are preceded by a presence flag (0 = null, 1 = present).
        val currentLocation = location
        if (currentLocation == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The nested object writes its fields inline right after the flag, and the reader
            // calls EventLocation.CREATOR directly, so no class name is stored.
            currentLocation.writeToParcel(out, flags)
        }
        out.writeInt(if (isChangeMaker) 1 else 0)
        out.writeInt(if (isVirtual) 1 else 0)
        val currentRestrictions = restrictions
        if (currentRestrictions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            currentRestrictions.writeToParcel(out, flags)
        }
        out.writeString(id)
        out.writeString(type)
        out.writeString(ownerId)
        out.writeString(badgeUrlValue)
        out.writeString(bannerUrl)
        out.writeString(checkInLink)
        out.writeString(ownerGroupId)
        out.writeString(countryLeaderboardLinkValue)
        // The list is written as a count followed by each value; for example, [3, 7] becomes the
        // ints 2, 3, 7.
        out.writeInt(sportTypesValue.size)
        for (sportType in sportTypesValue) {
            out.writeInt(sportType)
        }
        // Written as a string list and read back with createStringArrayList, which returns a new
        // ArrayList.
        out.writeStringList(checkinRestrictions)
        val currentEventGroup = eventGroup
        if (currentEventGroup == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            currentEventGroup.writeToParcel(out, flags)
        }
        val currentUserStatus = userStatus
        if (currentUserStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            currentUserStatus.writeToParcel(out, flags)
        }
        val currentMarketingConsent = marketingConsent
        if (currentMarketingConsent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            currentMarketingConsent.writeToParcel(out, flags)
        }
        // Uses the backing field, with the same flag scheme as userStatus.
        val currentComparisonUser = comparisonUserValue
        if (currentComparisonUser == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            currentComparisonUser.writeToParcel(out, flags)
        }
        // activityId is the only nullable string here, and writeString accepts null for it.
        out.writeString(activityId)
    }

    public companion object {
        @JvmField
        @Suppress("UNUSED")
        public val CREATOR: Parcelable.Creator<ARGearEvent> = object : Parcelable.Creator<ARGearEvent> {
            // The reads follow writeToParcel's order exactly. Each !! throws NullPointerException
            // if a required string comes back null, for example when the parcel was written with a
            // different layout.
            override fun createFromParcel(parcel: Parcel): ARGearEvent = ARGearEvent(
                slug = parcel.readString()!!,
                state = parcel.readString()!!,
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                startTime = parcel.readLong(),
                endTime = parcel.readLong(),
                isLocalTime = parcel.readInt() != 0,
                location = if (parcel.readInt() == 0) null else EventLocation.CREATOR.createFromParcel(parcel),
                isChangeMaker = parcel.readInt() != 0,
                isVirtual = parcel.readInt() != 0,
                restrictions = if (parcel.readInt() == 0) null else Restrictions.CREATOR.createFromParcel(parcel),
                id = parcel.readString()!!,
                type = parcel.readString()!!,
                ownerId = parcel.readString()!!,
                badgeUrlValue = parcel.readString()!!,
                bannerUrl = parcel.readString()!!,
                checkInLink = parcel.readString()!!,
                ownerGroupId = parcel.readString()!!,
                countryLeaderboardLinkValue = parcel.readString()!!,
                sportTypesValue = parcel.readInt().let { size ->
                    ArrayList<Int>(size).apply { repeat(size) { add(parcel.readInt()) } }
                },
                checkinRestrictions = parcel.createStringArrayList()!!,
                eventGroup = if (parcel.readInt() == 0) null else EventGroup.CREATOR.createFromParcel(parcel),
                userStatus = if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel),
                marketingConsent = if (parcel.readInt() == 0) null else MarketingConsent.CREATOR.createFromParcel(parcel),
                comparisonUserValue = if (parcel.readInt() == 0) null else UserStatus.CREATOR.createFromParcel(parcel),
                activityId = parcel.readString(),
            )

            // Returns an array of the requested size with every slot null, as the
            // Parcelable.Creator contract expects.
            override fun newArray(size: Int): Array<ARGearEvent?> = arrayOfNulls(size)
        }
    }
}
