/*
 * Represents an event as a BaseEvent whose values can be moved across Android component boundaries
 * by writing them into a Parcel and rebuilding them from it. writeToParcel and
 * CREATOR.createFromParcel form a pair: one writes fields in declaration order and the other reads
 * them in that same order. Nested objects get a 1 or 0 marker that says whether their data
 * follows. sportTypes is a count followed by ints, and a null list is sent as a count of zero.
 * Value equality, hashing and the string form all use every field.
 */
package com.dradatro.android.events.data

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.events.data.event.EventGroup
import com.dradatro.android.events.data.event.Location
import com.dradatro.android.events.data.event.MarketingConsent
import com.dradatro.android.events.data.event.Restrictions

/**
 * The constructor parameter order is the contract for createFromParcel's positional arguments.
 * eventGroup and checkInLink are mutable, and since hashCode reads them, reassigning either
 * changes the hash.
 */
class ARMindsetEvent(override val id: String?,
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
                     override var checkInLink: String?,
                     override val checkInRestrictions: List<String>?,
                     override val sportTypes: List<Int>?,
                     override val isChangeMaker: Boolean,
                     override val ownerId: String?,
                     override val isVirtual: Boolean,
                     override val marketingConsent: MarketingConsent?
) : BaseEvent {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ARMindsetEvent> = object : Parcelable.Creator<ARMindsetEvent> {
            // Returns an array of the requested size that is filled with nulls.
            override fun newArray(size: Int): Array<ARMindsetEvent?> {
                return arrayOfNulls(size)
            }

            // The arguments are evaluated left to right, and each one reads the next value. A
            // nested object is only built when the int before it is nonzero.
            override fun createFromParcel(parcel: Parcel) = ARMindsetEvent(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) Location.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) Restrictions.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) EventGroup.CREATOR.createFromParcel(parcel) else null,
                parcel.readString(),
                parcel.createStringArrayList(),
                MutableList(parcel.readInt()) {
                    // MutableList reads the count first and then calls this lambda once per index.
                    // For example, a count of 2 followed by 4, 8 gives [4, 8]. The writer only
                    // ever sends a count of 0 or more.
                    parcel.readInt()
                },
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) MarketingConsent.CREATOR.createFromParcel(parcel) else null
            )
        }
    }

    /**
     * Only another ARMindsetEvent can be equal, compared field by field with null-safe ==. Lists
     * must match in size and in order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ARMindsetEvent) return false

        return id == other.id &&
                slug == other.slug &&
                type == other.type &&
                state == other.state &&
                title == other.title &&
                bannerUrl == other.bannerUrl &&
                description == other.description &&
                startTime == other.startTime &&
                startTimeTimezoneOffset == other.startTimeTimezoneOffset &&
                endTime == other.endTime &&
                endTimeTimezoneOffset == other.endTimeTimezoneOffset &&
                isLocalTime == other.isLocalTime &&
                location == other.location &&
                restrictions == other.restrictions &&
                eventGroup == other.eventGroup &&
                checkInLink == other.checkInLink &&
                checkInRestrictions == other.checkInRestrictions &&
                sportTypes == other.sportTypes &&
                isChangeMaker == other.isChangeMaker &&
                ownerId == other.ownerId &&
                isVirtual == other.isVirtual &&
                marketingConsent == other.marketingConsent
    }

    /**
     * Uses the 31-multiplier fold over the same fields that equals compares. null contributes 0
     * through Kotlin's Any?.hashCode(), and each boolean adds 1 or 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + slug.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + bannerUrl.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + startTimeTimezoneOffset.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + endTimeTimezoneOffset.hashCode()
        result = 31 * result + (if (isLocalTime) 1 else 0)
        result = 31 * result + location.hashCode()
        result = 31 * result + restrictions.hashCode()
        result = 31 * result + eventGroup.hashCode()
        result = 31 * result + checkInLink.hashCode()
        result = 31 * result + checkInRestrictions.hashCode()
        result = 31 * result + sportTypes.hashCode()
        result = 31 * result + (if (isChangeMaker) 1 else 0)
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + (if (isVirtual) 1 else 0)
        result = 31 * result + marketingConsent.hashCode()
        return result
    }

    /**
     * Includes every field in declaration order, and null values are printed as null.
     */
    override fun toString(): String {
        return "ARMindsetEvent(" +
                "id=" + id +
                ", slug=" + slug +
                ", type=" + type +
                ", state=" + state +
                ", title=" + title +
                ", bannerUrl=" + bannerUrl +
                ", description=" + description +
                ", startTime=" + startTime +
                ", startTimeTimezoneOffset=" + startTimeTimezoneOffset +
                ", endTime=" + endTime +
                ", endTimeTimezoneOffset=" + endTimeTimezoneOffset +
                ", isLocalTime=" + isLocalTime +
                ", location=" + location +
                ", restrictions=" + restrictions +
                ", eventGroup=" + eventGroup +
                ", checkInLink=" + checkInLink +
                ", checkInRestrictions=" + checkInRestrictions +
                ", sportTypes=" + sportTypes +
                ", isChangeMaker=" + isChangeMaker +
                ", ownerId=" + ownerId +
                ", isVirtual=" + isVirtual +
                ", marketingConsent=" + marketingConsent +
                ")"
    }

    /**
     * Returns 0 because no file descriptors or other special objects are declared.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each write lines up with one read in createFromParcel. Adding, removing or reordering a
     * write without the matching read shifts every value after it. Nested objects receive 0 as
     * their flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(slug)
        parcel.writeString(type)
        parcel.writeString(state)
        parcel.writeString(title)
        parcel.writeString(bannerUrl)
        parcel.writeString(description)
        parcel.writeLong(startTime)
        parcel.writeLong(startTimeTimezoneOffset)
        parcel.writeLong(endTime)
        parcel.writeLong(endTimeTimezoneOffset)
        parcel.writeInt(if (isLocalTime) 1 else 0)

        // A presence int of 1 is followed by the nested object's own fields, and 0 is written
        // alone.
        if (location != null) {
            parcel.writeInt(1)
            location.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (restrictions != null) {
            parcel.writeInt(1)
            restrictions.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        // The explicit null check does not smart-cast a var property, so the safe call is what
        // lets this compile.
        if (eventGroup != null) {
            parcel.writeInt(1)
            eventGroup?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(checkInLink)
        // A null list stays null after the round trip through createStringArrayList.
        parcel.writeStringList(checkInRestrictions)

        // Length-prefixed list: the count comes first, and createFromParcel uses it to size the
        // list it fills. A null sportTypes is written as a count of 0 and read back as empty.
        parcel.writeInt(sportTypes?.size ?: 0)
        for (sportType in sportTypes.orEmpty()) {
            parcel.writeInt(sportType)
        }

        // These three come after the sportTypes ints, in the same order createFromParcel reads
        // them.
        parcel.writeInt(if (isChangeMaker) 1 else 0)
        parcel.writeString(ownerId)
        parcel.writeInt(if (isVirtual) 1 else 0)

        // Uses the same presence-int scheme as location. It is the last value written.
        if (marketingConsent != null) {
            parcel.writeInt(1)
            marketingConsent.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
}
