/*
 * Holds one race event's data as a value object that implements DistanceEvent, and gives it value
 * equality, a matching hash, a readable string form and a way to be sent through an Android
 * Parcel. Callers build it with all twenty-three values, and only eventGroup and checkInLink can
 * be reassigned later. writeToParcel and CREATOR.createFromParcel form a pair: the writer puts
 * fields into the Parcel in a fixed order, and the reader pulls them back in that same order. Any
 * field added, removed or reordered must change both methods together.
 */
package com.dradatro.android.events.data

import android.os.Parcel
import android.os.Parcelable
import com.dradatro.android.events.data.event.EventGroup
import com.dradatro.android.events.data.event.Location
import com.dradatro.android.events.data.event.MarketingConsent
import com.dradatro.android.events.data.event.Restrictions

/**
 * Because eventGroup and checkInLink are var and are part of equals and hashCode, reassigning
 * either one while the object is a HashMap key or HashSet member leaves it stored under a stale
 * hash.
 */
class ArRaceEvent(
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
    override val distance: Float,
    override var checkInLink: String?,
    override val checkInRestrictions: List<String>?,
    override val sportTypes: List<Int>?,
    override val isChangeMaker: Boolean,
    override val ownerId: String?,
    override val isVirtual: Boolean,
    override val marketingConsent: MarketingConsent?
) : DistanceEvent {

    /**
     * Two events are equal only when all twenty-three properties match. Nullable properties
     * compare with ==, so two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        // This identity check is a shortcut that skips the field comparisons when both references
        // point to the same object.
        if (this === other) return true
        if (other !is ArRaceEvent) return false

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
                distance.compareTo(other.distance) == 0 &&
                checkInLink == other.checkInLink &&
                checkInRestrictions == other.checkInRestrictions &&
                sportTypes == other.sportTypes &&
                isChangeMaker == other.isChangeMaker &&
                ownerId == other.ownerId &&
                isVirtual == other.isVirtual &&
                marketingConsent == other.marketingConsent
    }

    /**
     * Folds every property that equals compares into one Int. Each step multiplies the running
     * total by 31 and adds the next property's hash, null counting as 0. For example, a null id
     * and a slug of "a" give 31 * 0 + 97 = 97 before type is added.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (slug?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (bannerUrl?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + startTime.hashCode()
        result = 31 * result + startTimeTimezoneOffset.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + endTimeTimezoneOffset.hashCode()
        // Booleans add 1 for true and 0 for false in place of Boolean.hashCode. The result stays
        // consistent with equals either way.
        result = 31 * result + (if (isLocalTime) 1 else 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (restrictions?.hashCode() ?: 0)
        result = 31 * result + (eventGroup?.hashCode() ?: 0)
        result = 31 * result + distance.hashCode()
        result = 31 * result + (checkInLink?.hashCode() ?: 0)
        result = 31 * result + (checkInRestrictions?.hashCode() ?: 0)
        result = 31 * result + (sportTypes?.hashCode() ?: 0)
        result = 31 * result + (if (isChangeMaker) 1 else 0)
        result = 31 * result + (ownerId?.hashCode() ?: 0)
        result = 31 * result + (if (isVirtual) 1 else 0)
        result = 31 * result + (marketingConsent?.hashCode() ?: 0)
        return result
    }

    /**
     * Lists every property in declaration order, nested objects through their own toString.
     */
    override fun toString() =
        "ArRaceEvent(" +
                "id=$id, " +
                "slug=$slug, " +
                "type=$type, " +
                "state=$state, " +
                "title=$title, " +
                "bannerUrl=$bannerUrl, " +
                "description=$description, " +
                "startTime=$startTime, " +
                "startTimeTimezoneOffset=$startTimeTimezoneOffset, " +
                "endTime=$endTime, " +
                "endTimeTimezoneOffset=$endTimeTimezoneOffset, " +
                "isLocalTime=$isLocalTime, " +
                "location=$location, " +
                "restrictions=$restrictions, " +
                "eventGroup=$eventGroup, " +
                "distance=$distance, " +
                "checkInLink=$checkInLink, " +
                "checkInRestrictions=$checkInRestrictions, " +
                "sportTypes=$sportTypes, " +
                "isChangeMaker=$isChangeMaker, " +
                "ownerId=$ownerId, " +
                "isVirtual=$isVirtual, " +
                "marketingConsent=$marketingConsent" +
                ")"

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    override fun describeContents() = 0

    /**
     * Writes fields in the exact order createFromParcel reads them. Strings and primitives go in
     * directly, and each nullable nested object is preceded by an Int flag.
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
        dest.writeInt(if (isLocalTime) 1 else 0)
        // The flag 1 means a Location follows and 0 means none. The reader checks this flag before
        // calling Location.CREATOR, so the two stay aligned in the stream.
        location?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        restrictions?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        eventGroup?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        dest.writeFloat(distance)
        dest.writeString(checkInLink)
        // writeStringList records null distinctly, so createStringArrayList can return null again.
        dest.writeStringList(checkInRestrictions)
        // Size first, then the elements, as createFromParcel reads them
        dest.writeInt(sportTypes?.size ?: 0)
        // For three sport types the stream holds 3 followed by the three Ints. A null list writes
        // only the size 0.
        sportTypes?.forEach { dest.writeInt(it) }
        dest.writeInt(if (isChangeMaker) 1 else 0)
        dest.writeString(ownerId)
        dest.writeInt(if (isVirtual) 1 else 0)
        // Written last, so the reader must also read it last.
        marketingConsent?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }

    /**
     * Naming the companion object CREATOR exposes the static CREATOR field that Android looks up
     * when it recreates a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<ArRaceEvent> {
        /**
         * The named arguments are evaluated in source order, so this list must keep the same order
         * as the writes in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = ArRaceEvent(
            id = parcel.readString(),
            slug = parcel.readString(),
            type = parcel.readString(),
            state = parcel.readString(),
            title = parcel.readString(),
            bannerUrl = parcel.readString(),
            description = parcel.readString(),
            startTime = parcel.readLong(),
            startTimeTimezoneOffset = parcel.readLong(),
            endTime = parcel.readLong(),
            endTimeTimezoneOffset = parcel.readLong(),
            isLocalTime = parcel.readInt() != 0,
            location = if (parcel.readInt() != 0) Location.CREATOR.createFromParcel(parcel) else null,
            restrictions = if (parcel.readInt() != 0) Restrictions.CREATOR.createFromParcel(parcel) else null,
            eventGroup = if (parcel.readInt() != 0) EventGroup.CREATOR.createFromParcel(parcel) else null,
            distance = parcel.readFloat(),
            checkInLink = parcel.readString(),
            checkInRestrictions = parcel.createStringArrayList(),
            sportTypes = ArrayList<Int>().apply {
                // Reads the count first, then that many Ints. A count of 0 leaves an empty list.
                repeat(parcel.readInt()) { add(parcel.readInt()) }
            },
            isChangeMaker = parcel.readInt() != 0,
            ownerId = parcel.readString(),
            isVirtual = parcel.readInt() != 0,
            marketingConsent = if (parcel.readInt() != 0) MarketingConsent.CREATOR.createFromParcel(parcel) else null
        )

        /**
         * Gives Android a typed array of the requested size, filled with nulls, when it unparcels
         * arrays of this class.
         */
        override fun newArray(size: Int): Array<ArRaceEvent?> = arrayOfNulls(size)
    }
}
