/*
 * Carries one nutrition event's data under the BaseEvent contract and converts it to and from an
 * Android Parcel. writeToParcel writes the fields in one fixed sequence and
 * Creator.createFromParcel consumes them in the same sequence, so adding, removing or reordering a
 * field in one method without the other shifts every value after it. Nullable nested objects are
 * delegated to their own parcel code behind a 1 or 0 marker, and the companion CREATOR is how the
 * platform reconstructs instances.
 */
package com.dradatro.android.events.data

import android.os.Parcel
import android.os.Parcelable

import com.dradatro.android.events.data.event.EventGroup
import com.dradatro.android.events.data.event.Location
import com.dradatro.android.events.data.event.MarketingConsent
import com.dradatro.android.events.data.event.Restrictions

data class ARNutritionEvent(override val id: String?,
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
        // Returning 0 declares no special objects, such as file descriptors, in the parcelled
        // data.
        return 0
    }

    /**
     * Nested objects receive flags 0 rather than the flags passed in here. Null strings survive
     * writeString as null, not as empty text.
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
        // Each boolean becomes an int, 1 for true and 0 for false; reading maps any nonzero int
        // back to true.
        dest.writeInt(if (isLocalTime) 1 else 0)
        // The marker int tells createFromParcel whether a nested object's bytes follow; for a null
        // restrictions only a 0 is written.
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
            // Because eventGroup is mutable, the null check above does not smart-cast it, hence
            // the explicit non-null assertion.
            eventGroup!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(checkInLink)
        // A null list and an empty list are written differently here, and createStringArrayList
        // reproduces a null as null when reading.
        dest.writeStringList(checkInRestrictions)
        // A null sportTypes is written as an empty list. The count comes first, then the values,
        // so [4] is written as 1, 4.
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

    class Creator : Parcelable.Creator<ARNutritionEvent> {
        /**
         * The let block's final expression, the constructed event, becomes the return value; every
         * read below must match the write order above.
         */
        override fun createFromParcel(source: Parcel): ARNutritionEvent = let {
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
            // When the marker reads 0 the field stays null and nothing else is read for it.
            val location = if (source.readInt() != 0) Location.CREATOR.createFromParcel(source) as Location else null
            val restrictions = if (source.readInt() != 0) Restrictions.CREATOR.createFromParcel(source) as Restrictions else null
            val eventGroup = if (source.readInt() != 0) EventGroup.CREATOR.createFromParcel(source) as EventGroup else null
            val checkInLink = source.readString()
            val checkInRestrictions = source.createStringArrayList()
            val sportTypesSize = source.readInt()
            // A null sportTypes was written as count 0, so it is rebuilt as an empty ArrayList;
            // such a round trip yields an event that is not equal to the one written.
            val sportTypes = ArrayList<Int>(sportTypesSize)
            for (i in 0 until sportTypesSize) {
                sportTypes.add(source.readInt())
            }
            val isChangeMaker = source.readInt() != 0
            val ownerId = source.readString()
            val isVirtual = source.readInt() != 0
            val marketingConsent = if (source.readInt() != 0) MarketingConsent.CREATOR.createFromParcel(source) as MarketingConsent else null

            ARNutritionEvent(id, slug, type, state, title, bannerUrl, description, startTime, startTimeTimezoneOffset, endTime, endTimeTimezoneOffset, isLocalTime,
                    location, restrictions, eventGroup, checkInLink, checkInRestrictions, sportTypes, isChangeMaker, ownerId, isVirtual, marketingConsent)
        }

        override fun newArray(size: Int): Array<ARNutritionEvent?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField makes CREATOR a real static field on the class, where the platform expects to
         * find it for any Parcelable.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ARNutritionEvent> = Creator()
    }
    //endregion
}
