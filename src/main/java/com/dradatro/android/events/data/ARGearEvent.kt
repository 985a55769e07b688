/*
 * Holds one event's data behind the BaseEvent interface and carries it between Android components
 * through a Parcel. writeToParcel puts the fields into the parcel in constructor order, and
 * CREATOR.createFromParcel reads them back in that same order to build a new instance. Booleans
 * travel as ints of 1 or 0. Each nullable nested object gets a leading presence int, so the reader
 * knows whether that object's own fields follow. sportTypes is sent as a count followed by that
 * many ints. equals, hashCode and toString all cover every field, which makes two instances with
 * the same values interchangeable.
 */
package com.dradatro.android.events.data

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.events.data.event.EventGroup
import com.dradatro.android.events.data.event.Location
import com.dradatro.android.events.data.event.MarketingConsent
import com.dradatro.android.events.data.event.Restrictions

/**
 * createFromParcel passes its arguments by position, so the order of these parameters must stay
 * the same as the order of the reads there. eventGroup and checkInLink are var and can be
 * reassigned after construction. They still feed equals and hashCode, so reassigning one changes
 * this instance's hash.
 */
class ARGearEvent(override val id: String?,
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
        /** creator required for making this class a [Parcelable]  */
        @JvmField val CREATOR: Parcelable.Creator<ARGearEvent> = object : Parcelable.Creator<ARGearEvent> {
            // Gives the framework an array of the requested length for this type, with every slot
            // null.
            override fun newArray(size: Int): Array<ARGearEvent?> {
                return arrayOfNulls(size)
            }

            // Each argument consumes the next value in the parcel, and Kotlin evaluates arguments
            // left to right, so the reads follow writeToParcel exactly. A nested object's CREATOR
            // is called only when its presence int is nonzero. When it is zero, nothing further is
            // read for that slot.
            override fun createFromParcel(parcel: Parcel) = ARGearEvent(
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
                parcel.readInt().let { size ->
                    if (size < 0) null else MutableList(size) {
                        // Runs once per index, so exactly size ints are read. For example, a count
                        // of 3 followed by 5, 7, 9 yields [5, 7, 9], and the next int read is
                        // isChangeMaker.
                        parcel.readInt()
                    }
                },
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) MarketingConsent.CREATOR.createFromParcel(parcel) else null
            )
        }
    }

    /**
     * The type check fails for any other BaseEvent implementation, even one with identical field
     * values. == is null-safe and compares lists element by element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ARGearEvent) return false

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
     * Folds the fields in with the multiplier 31, in the same order as equals, so equal instances
     * hash alike. Nullable fields use Kotlin's Any?.hashCode(), which gives 0 for null. Booleans
     * add 1 or 0.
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
     * Prints every field in declaration order, with absent values shown as null.
     */
    override fun toString(): String {
        return "ARGearEvent(" +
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
     * 0 means no special contents such as file descriptors are flagged.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any new field needs its write and its read placed at the same position. If they are not,
     * every later value is read into the wrong field. flags is not passed on, and nested objects
     * are written with 0.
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

        // Writes a presence int of 1 followed by the nested object's fields, or just 0.
        // createFromParcel checks this int before it calls Location.CREATOR.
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

        if (eventGroup != null) {
            parcel.writeInt(1)
            // eventGroup is a var, so the compiler cannot smart-cast it after the null check and a
            // safe call is needed. The val properties nearby smart-cast directly.
            eventGroup?.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(checkInLink)
        // Android's list format keeps null and empty apart, and createStringArrayList returns null
        // for a list that was written as null.
        parcel.writeStringList(checkInRestrictions)

        // Writes a count, then that many ints, which createFromParcel reads back into a list of
        // the same size. An empty list writes just 0, and a null list writes -1 with no ints.
        parcel.writeInt(sportTypes?.size ?: -1)
        for (sportType in sportTypes.orEmpty()) {
            parcel.writeInt(sportType)
        }

        // These three values come after the sportTypes ints, matching the reads that follow the
        // sportTypes list in createFromParcel.
        parcel.writeInt(if (isChangeMaker) 1 else 0)
        parcel.writeString(ownerId)
        parcel.writeInt(if (isVirtual) 1 else 0)

        // Uses the same presence-int scheme as location. This is the final value in the parcel.
        if (marketingConsent != null) {
            parcel.writeInt(1)
            marketingConsent.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }
}
