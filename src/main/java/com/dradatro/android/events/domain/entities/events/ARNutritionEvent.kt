/*
 * Models one event as a Parcelable value with field-wise equality, hashing and text output, so it
 * can be passed between Android components. writeToParcel and CREATOR.createFromParcel work as a
 * pair: each writes or reads the same fields in the same order. A nullable nested object is
 * preceded by an int flag, 1 for present and 0 for absent. Restrictions, event group and check-in
 * restrictions sit in private vars that can be replaced after construction. equals, hashCode and
 * toString read those current values, so their results change when the values are replaced.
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
 * Constructor parameters without val or var seed the private backing fields below; every other
 * field is fixed at construction except comparisonUser, which is a public var.
 */
class ARNutritionEvent(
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
        checkinRestrictions: List<String>,
        eventGroup: EventGroup?,
        override val userStatus: UserStatus?,
        override val marketingConsent: MarketingConsent?,
        override var comparisonUser: UserStatus?,
        val activityId: String?
) : Event {

    // Mutable state behind the properties; changed only through their setters and setCheckinRestrictions.
    private var currentRestrictions: Restrictions? = restrictions
    /**
     * Starts as the constructor's eventGroup and is replaced only through the eventGroup setter.
     */
    private var currentEventGroup: EventGroup? = eventGroup
    /**
     * Holds whatever list reference was last passed in, so later changes the caller makes to that
     * same list show through this property.
     */
    private var currentCheckinRestrictions: List<String> = checkinRestrictions

    /**
     * Reads and writes the backing field with no checks, so null is accepted and is written to a
     * parcel as the absent flag 0.
     */
    override var restrictions: Restrictions?
        get() = currentRestrictions
        set(p) {
            currentRestrictions = p
        }
    override var eventGroup: EventGroup?
        get() = currentEventGroup
        set(group) {
            currentEventGroup = group
        }
    /**
     * Read-only to callers; the only way to replace the list is setCheckinRestrictions.
     */
    override val checkinRestrictions: List<String>
        get() = currentCheckinRestrictions

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ARNutritionEvent> = object : Parcelable.Creator<ARNutritionEvent> {
            // Reads values in exactly the order writeToParcel writes them; moving, adding or
            // removing a read on either side shifts every later value. The !! on non-null strings
            // throws if a null string is read. Each nested object is built only when its flag int
            // is not 0. sportTypes is rebuilt from a count followed by that many ints, so a parcel
            // holding 2, 3, 7 yields [3, 7].
            override fun createFromParcel(parcel: Parcel): ARNutritionEvent {
                return ARNutritionEvent(
                        slug = parcel.readString()!!,
                        state = parcel.readString()!!,
                        title = parcel.readString()!!,
                        description = parcel.readString()!!,
                        startTime = parcel.readLong(),
                        endTime = parcel.readLong(),
                        isLocalTime = (parcel.readInt() != 0),
                        location = if (parcel.readInt() != 0) EventLocation.CREATOR.createFromParcel(parcel) else null,
                        isChangeMaker = (parcel.readInt() != 0),
                        isVirtual = (parcel.readInt() != 0),
                        restrictions = if (parcel.readInt() != 0) Restrictions.CREATOR.createFromParcel(parcel) else null,
                        id = parcel.readString()!!,
                        type = parcel.readString()!!,
                        ownerId = parcel.readString()!!,
                        badgeUrl = parcel.readString()!!,
                        bannerUrl = parcel.readString()!!,
                        checkInLink = parcel.readString()!!,
                        ownerGroupId = parcel.readString()!!,
                        countryLeaderboardLink = parcel.readString()!!,
                        sportTypes = List(parcel.readInt()) { parcel.readInt() },
                        checkinRestrictions = parcel.createStringArrayList()!!,
                        eventGroup = if (parcel.readInt() != 0) EventGroup.CREATOR.createFromParcel(parcel) else null,
                        userStatus = if (parcel.readInt() != 0) UserStatus.CREATOR.createFromParcel(parcel) else null,
                        marketingConsent = if (parcel.readInt() != 0) MarketingConsent.CREATOR.createFromParcel(parcel) else null,
                        comparisonUser = if (parcel.readInt() != 0) UserStatus.CREATOR.createFromParcel(parcel) else null,
                        activityId = parcel.readString()
                )
            }

            // Returns an array of the requested size with every slot null, to be filled by the
            // caller.
            override fun newArray(size: Int): Array<ARNutritionEvent?> = arrayOfNulls(size)
        }
    }


    /**
     * Stores the given ArrayList directly as the current check-in restrictions, replacing the
     * previous list.
     */
    override fun setCheckinRestrictions(list: ArrayList<String>) {
        currentCheckinRestrictions = list
    }

    /**
     * 0 declares that the parcel contents contain no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each boolean is written as the int 1 or 0. Each nullable object is written as a 0 flag
     * alone, or as a 1 flag followed by its own parcel data. createFromParcel depends on this
     * exact order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(slug)
        out.writeString(state)
        out.writeString(title)
        out.writeString(description)
        out.writeLong(startTime)
        out.writeLong(endTime)
        out.writeInt(if (isLocalTime) 1 else 0)
        when (location) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                location.writeToParcel(out, flags)
            }
        }
        out.writeInt(if (isChangeMaker) 1 else 0)
        out.writeInt(if (isVirtual) 1 else 0)
        // The value is copied to a local val because the property is a var with a custom getter,
        // which Kotlin cannot smart-cast to non-null.
        val restrictions = this.restrictions
        when (restrictions) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                restrictions.writeToParcel(out, flags)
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
        // The count is written first so that the reader knows how many ints follow. For example,
        // [3, 7] is written as 2, 3, 7.
        out.writeInt(sportTypes.size)
        for (sportType in sportTypes) {
            out.writeInt(sportType)
        }
        // Written as a string list so that createStringArrayList can read it back on the other
        // side.
        out.writeStringList(checkinRestrictions)
        // Copied to a local val for the same smart-cast reason as restrictions.
        val eventGroup = this.eventGroup
        when (eventGroup) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                eventGroup.writeToParcel(out, flags)
            }
        }
        when (userStatus) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                userStatus.writeToParcel(out, flags)
            }
        }
        when (marketingConsent) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                marketingConsent.writeToParcel(out, flags)
            }
        }
        when (comparisonUser) {
            null -> out.writeInt(0)
            else -> {
                out.writeInt(1)
                // The safe call is needed because comparisonUser is a public var and is not
                // smart-cast. The 1 flag has already been written at this point.
                comparisonUser?.writeToParcel(out, flags)
            }
        }
        // activityId is written even when null. The reader uses readString without !!, so null
        // comes back unchanged.
        out.writeString(activityId)
    }

    /**
     * An identity match returns true at once. Any non-ARNutritionEvent returns false. Otherwise
     * every field is compared, including the current mutable values.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ARNutritionEvent) return false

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
     * Hashes the same fields that equals compares, which keeps equal objects at equal hashes. Each
     * step multiplies the running value by 31 and adds the next field's hash, with 0 used for null
     * and 1 or 0 used for booleans. Because the mutable fields are included, the hash changes
     * after a setter call or a comparisonUser assignment.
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
        // activityId's hash, or 0 when it is null, is added to the result without a further
        // multiplication by 31.
        return result + (activityId?.hashCode() ?: 0)
    }

    /**
     * Builds a string in the form ARNutritionEvent(slug=..., state=..., ..., activityId=...), with
     * fields separated by ", ". Null values print as "null" and lists use their own toString, so
     * sportTypes [3, 7] prints as sportTypes=[3, 7].
     */
    override fun toString(): String {
        return StringBuilder().run {
            append("ARNutritionEvent(")
            append("slug=$slug, ")
            append("state=$state, ")
            append("title=$title, ")
            append("description=$description, ")
            append("startTime=$startTime, ")
            append("endTime=$endTime, ")
            append("isLocalTime=$isLocalTime, ")
            append("location=$location, ")
            append("isChangeMaker=$isChangeMaker, ")
            append("isVirtual=$isVirtual, ")
            append("restrictions=$restrictions, ")
            append("id=$id, ")
            append("type=$type, ")
            append("ownerId=$ownerId, ")
            append("badgeUrl=$badgeUrl, ")
            append("bannerUrl=$bannerUrl, ")
            append("checkInLink=$checkInLink, ")
            append("ownerGroupId=$ownerGroupId, ")
            append("countryLeaderboardLink=$countryLeaderboardLink, ")
            append("sportTypes=$sportTypes, ")
            append("checkinRestrictions=$checkinRestrictions, ")
            append("eventGroup=$eventGroup, ")
            append("userStatus=$userStatus, ")
            append("marketingConsent=$marketingConsent, ")
            append("comparisonUser=$comparisonUser, ")
            append("activityId=$activityId)")
            // Inside run this refers to the StringBuilder, so this call returns the built text.
            toString()
        }
    }
}
