/*
 * Moves one event's details across Android component boundaries by writing them into a Parcel and
 * reading them back. writeToParcel emits each property in a fixed order, and the nested Creator,
 * published as CREATOR, consumes exactly that order to construct a fresh instance. Nullable nested
 * objects carry a leading int of 1 or 0 that tells the reader whether the nested type's CREATOR
 * should read its fields or the property should stay null. The two sides form one layout, so
 * adding, removing or reordering a value on either side without the other misaligns every read
 * that follows.
 */
package com.dradatro.android.events.data

import android.os.Parcel
import android.os.Parcelable

import com.dradatro.android.events.data.event.EventGroup
import com.dradatro.android.events.data.event.Location
import com.dradatro.android.events.data.event.MarketingConsent
import com.dradatro.android.events.data.event.Restrictions

/**
 * equals, hashCode, copy and toString come from all 22 constructor properties, and because
 * eventGroup and checkInLink are var, changing either after construction changes equality and the
 * hash code.
 */
data class ARSocialEvent(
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
     * Returns 0, meaning the flattened form holds no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * writeString preserves null separately from text, the start and end times and their offsets
     * go in as longs, flags is ignored, and every nested object is written with flags 0.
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
        // Each Boolean becomes 1 or 0, and on reading anything other than 0 counts as true.
        parcel.writeInt(if (isLocalTime) 1 else 0)
        // When location is present the stream holds 1 followed by its fields; when absent it holds
        // only 0, and the reader then moves straight on to the restrictions flag.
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
        // A null list is stored with a marker that createStringArrayList turns back into null, so
        // null and empty checkInRestrictions stay distinguishable.
        parcel.writeStringList(checkInRestrictions)
        // A null sportTypes is written as an empty list. The layout is a size followed by the
        // entries, for example [4] becomes 1, 4.
        val sportTypes = sportTypes.orEmpty()
        parcel.writeInt(sportTypes.size)
        for (sportType in sportTypes) {
            parcel.writeInt(sportType)
        }
        parcel.writeInt(if (isChangeMaker) 1 else 0)
        parcel.writeString(ownerId)
        parcel.writeInt(if (isVirtual) 1 else 0)
        // This is the final value in the layout; createFromParcel reads it last, so new values
        // belong after it on both sides.
        marketingConsent?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<ARSocialEvent> {
        /**
         * Consumes values starting at the parcel's current position and leaves the position just
         * after marketingConsent, so following data in the same parcel can still be read.
         */
        override fun createFromParcel(parcel: Parcel): ARSocialEvent {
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
            // When the flag is 0 no nested fields exist in the stream, so the next read is the
            // following flag.
            val location: Location? =
                if (parcel.readInt() != 0) Location.CREATOR.createFromParcel(parcel) as Location else null
            val restrictions: Restrictions? =
                if (parcel.readInt() != 0) Restrictions.CREATOR.createFromParcel(parcel) as Restrictions else null
            val group: EventGroup? =
                if (parcel.readInt() != 0) EventGroup.CREATOR.createFromParcel(parcel) as EventGroup else null
            val checkInLink: String? = parcel.readString()
            val checkInRestrictions = parcel.createStringArrayList()
            // The count read first decides how many ints follow; since a null list was written
            // with count 0, sportTypes comes back as a non-null, possibly empty list, and a
            // negative count adds nothing.
            val sportTypes: MutableList<Int> = mutableListOf<Int>().also { sportTypes ->
                repeat(parcel.readInt()) {
                    sportTypes.add(parcel.readInt())
                }
            }
            val isChangeMaker: Boolean = parcel.readInt() != 0
            val ownerId: String? = parcel.readString()
            val isVirtual: Boolean = parcel.readInt() != 0
            val marketingConsent: MarketingConsent? =
                if (parcel.readInt() != 0) MarketingConsent.CREATOR.createFromParcel(parcel) as MarketingConsent else null
            // Named arguments make the order here irrelevant; only the sequence of reads above
            // must track writeToParcel.
            return ARSocialEvent(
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
         * Creates an array of length i with every slot null, which the framework fills when
         * unparcelling arrays of this event.
         */
        override fun newArray(i: Int): Array<ARSocialEvent?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ARSocialEvent> = Creator()
    }
}
