/*
 * A Parcelable workout event that implements Event, holding text fields, start and end times,
 * flags, optional nested Parcelable objects and two lists. Data leaves through writeToParcel and
 * comes back through CREATOR.createFromParcel, which must read every field in the same order and
 * encoding: booleans as int 1 or 0, each nullable object behind an int presence marker, and
 * sportTypes as a count followed by its ints. restrictions, eventGroup, checkinRestrictions and
 * comparisonUser can be reassigned after construction. equals, hashCode, toString and the parcel
 * output read their current values, so changing one while the event is a key in a hash set or map
 * changes its hash there.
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
 * A WorkoutEvent
 * Use [WorkoutEvent.CREATOR] to construct workout events from [Parcel]
 */
class WorkoutEvent(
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
    restrictions: Restrictions?,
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
    eventGroup: EventGroup?,
    override val userStatus: UserStatus?,
    override val marketingConsent: MarketingConsent?,
    override var comparisonUser: UserStatus?,
    val activityId: String?
) : Event, Parcelable {

    // Backing values for the properties that are replaced through their setters (which change
    // equals, hashCode and writeToParcel)
    private var currentRestrictions: Restrictions? = restrictions
    private var currentEventGroup: EventGroup? = eventGroup

    /**
     * The setter only stores the value, with no check, and null is allowed; writeToParcel then
     * writes just a 0 marker for it.
     */
    override var restrictions: Restrictions?
        get() = currentRestrictions
        set(restrictions) {
            currentRestrictions = restrictions
        }

    override var eventGroup: EventGroup?
        get() = currentEventGroup
        set(eventGroup) {
            currentEventGroup = eventGroup
        }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Parcel looks up
     * reflectively when it rebuilds a WorkoutEvent.
     */
    companion object CREATOR : Parcelable.Creator<WorkoutEvent> {
        /**
         * Named arguments are evaluated in the order written, so reads happen in exactly the order
         * writeToParcel writes. The !! on each required string throws NullPointerException only
         * for a parcel that holds null where writeToParcel always writes a non-null string. For
         * sportTypes, the count is read before map runs, so a parcel holding 2, 5, 7 yields [5,
         * 7]. activityId is read without !! because it may have been written as null.
         */
        override fun createFromParcel(parcel: Parcel): WorkoutEvent {
            return WorkoutEvent(
                slug = parcel.readString()!!,
                state = parcel.readString()!!,
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                startTime = parcel.readLong(),
                endTime = parcel.readLong(),
                isLocalTime = parcel.readInt() != 0,
                location = if (parcel.readInt() != 0) EventLocation.CREATOR.createFromParcel(parcel) else null,
                isChangeMaker = parcel.readInt() != 0,
                isVirtual = parcel.readInt() != 0,
                restrictions = if (parcel.readInt() != 0) Restrictions.CREATOR.createFromParcel(parcel) else null,
                id = parcel.readString()!!,
                type = parcel.readString()!!,
                ownerId = parcel.readString()!!,
                badgeUrl = parcel.readString()!!,
                bannerUrl = parcel.readString()!!,
                checkInLink = parcel.readString()!!,
                ownerGroupId = parcel.readString()!!,
                countryLeaderboardLink = parcel.readString()!!,
                sportTypes = (0 until parcel.readInt()).map { parcel.readInt() },
                checkinRestrictions = parcel.createStringArrayList()!!,
                eventGroup = if (parcel.readInt() != 0) EventGroup.CREATOR.createFromParcel(parcel) else null,
                userStatus = if (parcel.readInt() != 0) UserStatus.CREATOR.createFromParcel(parcel) else null,
                marketingConsent = if (parcel.readInt() != 0) MarketingConsent.CREATOR.createFromParcel(parcel) else null,
                comparisonUser = if (parcel.readInt() != 0) UserStatus.CREATOR.createFromParcel(parcel) else null,
                activityId = parcel.readString()
            )
        }

        /**
         * Used by Parcel when it unmarshals arrays of this type; every slot starts as null.
         */
        override fun newArray(size: Int): Array<WorkoutEvent?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * Stores the passed list itself, so later changes the caller makes to that list show up in
     * equals, hashCode and the parcel output.
     */
    override fun setCheckinRestrictions(checkinRestrictions: ArrayList<String>) {
        this.checkinRestrictions = checkinRestrictions
    }


    /**
     * 0 declares that the flattened form contains no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Compares every constructor field, so two events with the same id but a different title are
     * unequal. Nested objects use their own equals, and sportTypes and checkinRestrictions compare
     * element by element in order. restrictions and eventGroup go through their getters, so the
     * current values are what count.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WorkoutEvent) return false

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
     * Uses the same fields as equals, so equal events hash alike. Each step multiplies the running
     * value by 31 and adds the next field's hash. A null counts as 0, and a boolean counts as 1 or
     * 0. Int overflow wraps silently. After two steps, a slug hash of 1 and a state hash of 2 give
     * 31 * 1 + 2 = 33.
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

    override fun toString(): String {
        // Nested objects and lists appear through their own toString.
        return "WorkoutEvent(slug=$slug, state=$state, title=$title, description=$description, startTime=$startTime, endTime=$endTime, isLocalTime=$isLocalTime, location=$location, isChangeMaker=$isChangeMaker, isVirtual=$isVirtual, restrictions=$restrictions, id=$id, type=$type, ownerId=$ownerId, badgeUrl=$badgeUrl, bannerUrl=$bannerUrl, checkInLink=$checkInLink, ownerGroupId=$ownerGroupId, countryLeaderboardLink=$countryLeaderboardLink, sportTypes=$sportTypes, checkinRestrictions=$checkinRestrictions, eventGroup=$eventGroup, userStatus=$userStatus, marketingConsent=$marketingConsent, comparisonUser=$comparisonUser, activityId=$activityId)"
    }

    /**
     * Every write here has a matching read in createFromParcel at the same position, so adding,
     * removing or reordering a field must change both, or later fields are read from the wrong
     * bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(slug)
        parcel.writeString(state)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeLong(startTime)
        parcel.writeLong(endTime)
        parcel.writeInt(if (isLocalTime) 1 else 0)
        // A presence marker of 1 is followed by the object's own fields, while 0 stands alone; the
        // reader checks the marker before calling the nested CREATOR.
        if (location == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            location.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isChangeMaker) 1 else 0)
        parcel.writeInt(if (isVirtual) 1 else 0)
        // restrictions is a var with a custom getter, so Kotlin cannot smart-cast it after the
        // null check, hence the !!. The check and the call each go through the getter.
        if (restrictions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            restrictions!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(ownerId)
        parcel.writeString(badgeUrl)
        parcel.writeString(bannerUrl)
        parcel.writeString(checkInLink)
        parcel.writeString(ownerGroupId)
        parcel.writeString(countryLeaderboardLink)
        // The size comes first so the reader knows how many ints follow; [3, 9] is written as 2,
        // 3, 9.
        parcel.writeInt(sportTypes.size)
        for (sportType in sportTypes) {
            parcel.writeInt(sportType)
        }
        // Pairs with createStringArrayList on the read side.
        parcel.writeStringList(checkinRestrictions)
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
            marketingConsent!!.writeToParcel(parcel, flags)
        }
        if (comparisonUser == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            comparisonUser!!.writeToParcel(parcel, flags)
        }
        // writeString accepts null, and readString returns null for it, so a missing activityId
        // survives the round trip.
        parcel.writeString(activityId)
    }
}
