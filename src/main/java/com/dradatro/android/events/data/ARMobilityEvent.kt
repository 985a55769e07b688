/*
 * Carries one mobility event's data under the BaseEvent contract and flattens it to and from an
 * Android Parcel. writeToParcel emits every field in a fixed order, and Creator.createFromParcel
 * reads them back in exactly that order, so the two must change together or every later field is
 * read from the wrong bytes. Nested objects go through their own writeToParcel and CREATOR behind
 * a presence marker, and the companion CREATOR is where the platform starts when rebuilding an
 * instance.
 */
package com.dradatro.android.events.data

import android.os.Parcel
import android.os.Parcelable

import com.dradatro.android.events.data.event.EventGroup
import com.dradatro.android.events.data.event.Location
import com.dradatro.android.events.data.event.MarketingConsent
import com.dradatro.android.events.data.event.Restrictions

data class ARMobilityEvent(override val id: String?,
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
                           override val marketingConsent: MarketingConsent?) : BaseEvent, Parcelable {

    //region PARCEL_CREATOR ////////
    override fun describeContents(): Int {
        // Zero reports that the flattened form holds no special contents such as file descriptors.
        return 0
    }

    /**
     * The incoming flags are not forwarded: each nested object is written with flags 0.
     * writeString keeps null distinct from an empty string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(slug)
        dest.writeString(type)
        dest.writeString(state)
        dest.writeString(title)
        dest.writeString(bannerUrl)
        dest.writeString(description)
        dest.writeLong(startTime)
        dest.writeLong(startTimeTimezoneOffset)
        dest.writeLong(endTime)
        dest.writeLong(endTimeTimezoneOffset)
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats any nonzero value
        // as true.
        dest.writeInt(if (isLocalTime) 1 else 0)
        // A 1 or 0 marker precedes each nullable nested object so the reader knows whether its
        // data follows; a null location costs one int 0 and nothing more.
        if (location != null) {
            dest.writeInt(1)
            location.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (restrictions != null) {
            dest.writeInt(1)
            restrictions.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        if (eventGroup != null) {
            dest.writeInt(1)
            // eventGroup is a var, so Kotlin cannot smart-cast it after the null check and the
            // non-null assertion is used instead.
            eventGroup!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(checkInLink)
        // writeStringList records a null list differently from an empty one, and
        // createStringArrayList returns null for it, so checkInRestrictions keeps its nullness.
        dest.writeStringList(checkInRestrictions)
        // A null sportTypes is written as an empty list. The size goes first, then one int per
        // entry, so [1, 3] is written as 2, 1, 3.
        dest.writeInt(sportTypes?.size ?: 0)
        for (sportType in sportTypes.orEmpty()) {
            dest.writeInt(sportType)
        }
        dest.writeInt(if (isChangeMaker) 1 else 0)
        dest.writeString(ownerId)
        dest.writeInt(if (isVirtual) 1 else 0)
        if (marketingConsent != null) {
            dest.writeInt(1)
            marketingConsent.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<ARMobilityEvent> {
        /**
         * let runs on the Creator itself, so the block's last expression, the new event, is the
         * result.
         */
        override fun createFromParcel(source: Parcel): ARMobilityEvent = let {
            val id = source.readString()
            val slug = source.readString()
            val type = source.readString()
            val state = source.readString()
            val title = source.readString()
            val bannerUrl = source.readString()
            val description = source.readString()
            val startTime = source.readLong()
            val startTimeTimezoneOffset = source.readLong()
            val endTime = source.readLong()
            val endTimeTimezoneOffset = source.readLong()
            val isLocalTime = source.readInt() != 0
            // Each nested object is rebuilt only when its marker is nonzero; otherwise the field
            // is null and no further bytes are consumed.
            val location = if (source.readInt() != 0) Location.CREATOR.createFromParcel(source) as Location else null
            val restrictions = if (source.readInt() != 0) Restrictions.CREATOR.createFromParcel(source) as Restrictions else null
            val eventGroup = if (source.readInt() != 0) EventGroup.CREATOR.createFromParcel(source) as EventGroup else null
            val checkInLink = source.readString()
            val checkInRestrictions = source.createStringArrayList()
            val sportTypesSize = source.readInt()
            // sportTypes always comes back as a list: a null written as count 0 reads as an empty
            // list, so a round-tripped event with null sportTypes is not equal to the original.
            val sportTypes = ArrayList<Int>(sportTypesSize)
            for (i in 0 until sportTypesSize) {
                sportTypes.add(source.readInt())
            }
            val isChangeMaker = source.readInt() != 0
            val ownerId = source.readString()
            val isVirtual = source.readInt() != 0
            val marketingConsent = if (source.readInt() != 0) MarketingConsent.CREATOR.createFromParcel(source) as MarketingConsent else null

            ARMobilityEvent(id, slug, type, state, title, bannerUrl, description, startTime, startTimeTimezoneOffset, endTime, endTimeTimezoneOffset, isLocalTime,
                    location, restrictions, eventGroup, checkInLink, checkInRestrictions, sportTypes, isChangeMaker, ownerId, isVirtual, marketingConsent)
        }

        override fun newArray(size: Int): Array<ARMobilityEvent?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field of the class, which is where the platform
         * looks for it when rebuilding a Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ARMobilityEvent> = Creator()
    }
    //endregion
}
