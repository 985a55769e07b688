/*
 * Carries one event's details between Android components by flattening them into a Parcel and
 * rebuilding them from it. writeToParcel writes every property in a fixed sequence, and the nested
 * Creator, exposed as CREATOR, reads the same values back in the same sequence to build a new
 * instance. Each nullable nested object is preceded by an int flag of 1 or 0, so the reader knows
 * whether to hand the stream to that type's CREATOR or to leave the property null. A change to the
 * order or set of values on one side must be mirrored on the other, or every later read is
 * shifted.
 */
package com.dradatro.android.events.data

import android.os.Parcel
import android.os.Parcelable

import com.dradatro.android.events.data.event.EventGroup
import com.dradatro.android.events.data.event.Location
import com.dradatro.android.events.data.event.MarketingConsent
import com.dradatro.android.events.data.event.Restrictions

/**
 * As a data class, equals, hashCode, copy and toString are derived from all 22 constructor
 * properties, and eventGroup and checkInLink are var, so reassigning either changes what equals
 * and hashCode return.
 */
data class ARRecoveryEvent(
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
    override var checkInLink: String?,
    override val checkInRestrictions: List<String>?,
    override val sportTypes: List<Int>?,
    override val isChangeMaker: Boolean,
    override val ownerId: String?,
    override val isVirtual: Boolean,
    override val marketingConsent: MarketingConsent?
) : BaseEvent, Parcelable {

    /**
     * Reports no special contents, such as file descriptors, in the flattened form.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Strings go through writeString, which keeps null distinct from any text, and the four time
     * values are written as raw longs; the flags argument is not consulted, and nested objects are
     * always passed 0.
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
        // Booleans are stored as ints, 1 for true and 0 for false, and the reader treats any
        // non-zero int as true.
        parcel.writeInt(if (isLocalTime) 1 else 0)
        // Nested objects are written as a presence int followed by their own fields only when
        // present, so with location null the stream holds a single 0 here and the next int is the
        // restrictions flag.
        location?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        restrictions?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        eventGroup?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(checkInLink)
        // writeStringList records a null list differently from an empty one, and
        // createStringArrayList returns null for that case, so a null checkInRestrictions survives
        // the round trip.
        parcel.writeStringList(checkInRestrictions)
        // A null sportTypes is written as an empty list. The list is written as its size followed
        // by each value, for example [1, 3] becomes 2, 1, 3.
        val sportTypes = sportTypes.orEmpty()
        parcel.writeInt(sportTypes.size)
        for (sportType in sportTypes) {
            parcel.writeInt(sportType)
        }
        parcel.writeInt(if (isChangeMaker) 1 else 0)
        parcel.writeString(ownerId)
        parcel.writeInt(if (isVirtual) 1 else 0)
        // marketingConsent is the last value written, and createFromParcel stops after reading it,
        // so any new value must be appended at the same point on both sides.
        marketingConsent?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<ARRecoveryEvent> {
        /**
         * Reads from the parcel's current position and advances past marketingConsent, which lets
         * a caller keep reading values stored after the event.
         */
        override fun createFromParcel(parcel: Parcel): ARRecoveryEvent {
            val id: String? = parcel.readString()
            val slug: String? = parcel.readString()
            val type: String? = parcel.readString()
            val state: String? = parcel.readString()
            val title: String? = parcel.readString()
            val bannerUrl: String? = parcel.readString()
            val description: String? = parcel.readString()
            val startTime: Long = parcel.readLong()
            val startTimeTimezoneOffset: Long = parcel.readLong()
            val endTime: Long = parcel.readLong()
            val endTimeTimezoneOffset: Long = parcel.readLong()
            val isLocalTime: Boolean = parcel.readInt() != 0
            // A 0 flag means nothing was written for this object, so the next read is already the
            // following flag rather than nested fields.
            val location: Location? =
                if (parcel.readInt() != 0) Location.CREATOR.createFromParcel(parcel) as Location else null
            val restrictions: Restrictions? =
                if (parcel.readInt() != 0) Restrictions.CREATOR.createFromParcel(parcel) as Restrictions else null
            val group: EventGroup? =
                if (parcel.readInt() != 0) EventGroup.CREATOR.createFromParcel(parcel) as EventGroup else null
            val checkInLink: String? = parcel.readString()
            val checkInRestrictions = parcel.createStringArrayList()
            // Reads a count and then that many ints; a null list was written as count 0, so the
            // rebuilt event always holds a non-null, possibly empty list, and a negative count
            // makes repeat run zero times.
            val sportTypes = ArrayList<Int>().also { sportTypes ->
                repeat(parcel.readInt()) {
                    sportTypes.add(parcel.readInt())
                }
            }
            val isChangeMaker = parcel.readInt() != 0
            val ownerId: String? = parcel.readString()
            val isVirtual = parcel.readInt() != 0
            val marketingConsent =
                if (parcel.readInt() != 0) MarketingConsent.CREATOR.createFromParcel(parcel) as MarketingConsent else null
            // Arguments are passed by name, so their order here is free; only the read sequence
            // above has to match the write sequence.
            return ARRecoveryEvent(
                id = id,
                slug = slug,
                type = type,
                state = state,
                title = title,
                bannerUrl = bannerUrl,
                description = description,
                startTime = startTime,
                startTimeTimezoneOffset = startTimeTimezoneOffset,
                endTime = endTime,
                endTimeTimezoneOffset = endTimeTimezoneOffset,
                isLocalTime = isLocalTime,
                location = location,
                restrictions = restrictions,
                eventGroup = group,
                checkInLink = checkInLink,
                checkInRestrictions = checkInRestrictions,
                sportTypes = sportTypes,
                isChangeMaker = isChangeMaker,
                ownerId = ownerId,
                isVirtual = isVirtual,
                marketingConsent = marketingConsent
            )
        }

        /**
         * Allocates a null-filled array of length i for the framework to populate when
         * unparcelling typed arrays of this event.
         */
        override fun newArray(i: Int): Array<ARRecoveryEvent?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ARRecoveryEvent> = Creator()
    }
}
