/*
 * Holds one running event as an Android Parcelable, with value-based equals, hashCode and toString
 * over every constructor property. writeToParcel and CREATOR.createFromParcel form a matched pair:
 * the writer emits fields in a fixed order and the reader consumes them in exactly that order.
 * Each nullable nested object is written as an int flag, 0 for null and 1 followed by its own
 * parcel payload. sportTypes goes as a count followed by that many ints. Adding, removing or
 * reordering a property means changing both methods, plus equals and hashCode, in step.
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
 * Most properties override members of DistanceEvent, while state, ownerId and activityId are
 * declared only here. restrictions, checkinRestrictions, eventGroup and comparisonUser are var, so
 * equals and hashCode can give different results for the same instance after one of them is
 * reassigned.
 */
class RunningEvent(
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
    override val distance: Float,
    val activityId: String?,
    ) : DistanceEvent() {

    /**
     * Zero means no special contents flags, such as the file-descriptor bit, are reported for this
     * object.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Two events are equal only when every one of the constructor properties matches. The `is`
     * check accepts only RunningEvent, and Kotlin classes are final unless declared open.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RunningEvent) return false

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
        if (distance.compareTo(other.distance) != 0) return false
        if (activityId != other.activityId) return false

        return true
    }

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
        result = 31 * result + distance.hashCode()
        result = 31 * result + (activityId?.hashCode() ?: 0)

        return result
    }

    /**
     * Prints every property in declaration order; null properties appear as the text null.
     */
    override fun toString(): String {
        return "RunningEvent(" +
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
            "distance=$distance, " +
            "activityId=$activityId" +
            ")"
    }

    /**
     * The field order here is the wire format that createFromParcel reads back, so the two must
     * match position for position.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(slug)
        out.writeString(state)
        out.writeString(title)
        out.writeString(description)
        out.writeLong(startTime)
        out.writeLong(endTime)
        out.writeInt(if (isLocalTime) 1 else 0)
        if (location == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            location.writeToParcel(out, flags)
        }
        out.writeInt(if (isChangeMaker) 1 else 0)
        out.writeInt(if (isVirtual) 1 else 0)
        if (restrictions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // restrictions is a var, so the compiler cannot smart-cast it after the null check,
            // and the !! restates that it is non-null here.
            restrictions!!.writeToParcel(out, flags)
        }
        out.writeString(id)
        out.writeString(type)
        out.writeString(ownerId)
        out.writeString(badgeUrl)
        out.writeString(bannerUrl)
        out.writeString(checkInLink)
        out.writeString(ownerGroupId)
        out.writeString(countryLeaderboardLink)
        // Size first, then each sport type
        out.writeInt(sportTypes.size)
        for (item in sportTypes) {
            out.writeInt(item)
        }
        out.writeStringList(checkinRestrictions)
        if (eventGroup == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            eventGroup!!.writeToParcel(out, flags)
        }
        if (userStatus == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            userStatus.writeToParcel(out, flags)
        }
        if (marketingConsent == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            marketingConsent.writeToParcel(out, flags)
        }
        if (comparisonUser == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // comparisonUser is a var, so a safe call is used instead of a smart cast.
            comparisonUser?.writeToParcel(out, flags)
        }
        out.writeFloat(distance)
        out.writeString(activityId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RunningEvent> = object : Parcelable.Creator<RunningEvent> {
            // Returns an array of the requested size filled with nulls, for the framework to fill
            // with events.
            override fun newArray(size: Int): Array<RunningEvent?> = arrayOfNulls(size)

            // Rebuilds the event by reading the parcel in exactly the order writeToParcel wrote
            // it. The non-null String properties use !!, which throws NullPointerException if the
            // parcel holds a null at that position.
            override fun createFromParcel(parcel: Parcel): RunningEvent {
                return RunningEvent(
                    slug = parcel.readString()!!,
                    state = parcel.readString()!!,
                    title = parcel.readString()!!,
                    description = parcel.readString()!!,
                    startTime = parcel.readLong(),
                    endTime = parcel.readLong(),
                    isLocalTime = parcel.readInt() != 0,
                    location = if (parcel.readInt() == 0) {
                        null
                    } else {
                        EventLocation.CREATOR.createFromParcel(parcel)
                    },
                    isChangeMaker = parcel.readInt() != 0,
                    isVirtual = parcel.readInt() != 0,
                    restrictions = if (parcel.readInt() == 0) {
                        null
                    } else {
                        Restrictions.CREATOR.createFromParcel(parcel)
                    },
                    id = parcel.readString()!!,
                    type = parcel.readString()!!,
                    ownerId = parcel.readString()!!,
                    badgeUrl = parcel.readString()!!,
                    bannerUrl = parcel.readString()!!,
                    checkInLink = parcel.readString()!!,
                    ownerGroupId = parcel.readString()!!,
                    countryLeaderboardLink = parcel.readString()!!,
                    sportTypes = parcel.readInt().let { size ->
                        val list = ArrayList<Int>(size)
                        for (index in 0 until size) {
                            list.add(parcel.readInt())
                        }
                        list
                    },
                    checkinRestrictions = parcel.createStringArrayList()!!,
                    eventGroup = if (parcel.readInt() == 0) {
                        null
                    } else {
                        EventGroup.CREATOR.createFromParcel(parcel)
                    },
                    userStatus = if (parcel.readInt() == 0) {
                        null
                    } else {
                        UserStatus.CREATOR.createFromParcel(parcel)
                    },
                    marketingConsent = if (parcel.readInt() == 0) {
                        null
                    } else {
                        MarketingConsent.CREATOR.createFromParcel(parcel)
                    },
                    comparisonUser = if (parcel.readInt() == 0) {
                        null
                    } else {
                        // comparisonUser uses the same UserStatus creator as userStatus two fields
                        // earlier. Only their position in the stream tells them apart, so swapping
                        // the reads would silently mix up the two users.
                        UserStatus.CREATOR.createFromParcel(parcel)
                    },
                    distance = parcel.readFloat(),
                    activityId = parcel.readString(),
                )
            }
        }
    }

    /**
     * Stores the caller's ArrayList reference as is, without copying. Later changes the caller
     * makes to that list show through in this event and in its equals and hashCode.
     */
    override fun setCheckinRestrictions(checkinRestrictions: ArrayList<String>) {
        this.checkinRestrictions = checkinRestrictions
    }
}
