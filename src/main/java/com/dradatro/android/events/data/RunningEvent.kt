/*
 * RunningEvent is a value object for one distance-based event that can be sent through an Android
 * Parcel. equals, hashCode and toString cover the same 23 properties, so two instances with
 * identical data compare equal. writeToParcel flattens the properties in a fixed order, and
 * Creator.createFromParcel reads them back in exactly that order. Nullable nested objects are
 * written as an int flag (1 or 0), followed by their own parcel data only when present. sportTypes
 * is written as its size, or -1 for null, followed by its elements. Any change to one side must be
 * mirrored on the other, or every later field is read from the wrong offset.
 */
package com.dradatro.android.events.data

import android.os.Parcel
import android.os.Parcelable

import com.dradatro.android.events.data.event.EventGroup
import com.dradatro.android.events.data.event.Location
import com.dradatro.android.events.data.event.MarketingConsent
import com.dradatro.android.events.data.event.Restrictions

/**
 * eventGroup and checkInLink are var, so they can change after construction; because both feed
 * equals and hashCode, changing them alters the hash of an instance already stored in a hash-based
 * collection.
 */
class RunningEvent(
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
) : DistanceEvent, Parcelable {

    /**
     * Returns 0 because the flattened form carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Lists are compared by content, and distance uses Float.compareTo so that NaN equals NaN
        // and 0.0 differs from -0.0; this matches Float.hashCode, so equal objects always hash
        // alike.
        if (other is RunningEvent &&
                id == other.id &&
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
                marketingConsent == other.marketingConsent) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Folds each property into a running value by multiplying by 31 and adding its hash, with
        // null counted as 0; for example, an id hash of 5 and a null slug give 31 * 5 + 0 = 155
        // after two steps. Int overflow simply wraps, and the set of properties used here must
        // stay the same as in equals.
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

    override fun toString(): String {
        return "RunningEvent(id=$id, slug=$slug, type=$type, state=$state, title=$title, bannerUrl=$bannerUrl, description=$description, startTime=$startTime, startTimeTimezoneOffset=$startTimeTimezoneOffset, endTime=$endTime, endTimeTimezoneOffset=$endTimeTimezoneOffset, isLocalTime=$isLocalTime, location=$location, restrictions=$restrictions, eventGroup=$eventGroup, distance=$distance, checkInLink=$checkInLink, checkInRestrictions=$checkInRestrictions, sportTypes=$sportTypes, isChangeMaker=$isChangeMaker, ownerId=$ownerId, isVirtual=$isVirtual, marketingConsent=$marketingConsent)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Every property is written in declaration order, and createFromParcel must read them in
        // this same order.
        with(dest) {
            writeString(id)
            writeString(slug)
            writeString(type)
            writeString(state)
            writeString(title)
            writeString(bannerUrl)
            writeString(description)
            writeLong(startTime)
            writeLong(startTimeTimezoneOffset)
            writeLong(endTime)
            writeLong(endTimeTimezoneOffset)
            // Booleans travel as 1 or 0 and are read back as readInt() != 0, so any nonzero value
            // means true.
            writeInt(if (isLocalTime) 1 else 0)
            // The presence flag lets the reader know whether a nested Location follows; when it is
            // null, only the 0 is written.
            if (location != null) {
                writeInt(1)
                location.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            if (restrictions != null) {
                writeInt(1)
                restrictions.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            if (eventGroup != null) {
                writeInt(1)
                // The !! is needed because eventGroup is a var, which Kotlin cannot smart-cast
                // after the null check.
                eventGroup!!.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            writeFloat(distance)
            writeString(checkInLink)
            // A null list is written as the size -1, and createStringArrayList turns that back
            // into null.
            writeStringList(checkInRestrictions)
            // Size first, then each sport type
            writeInt(sportTypes?.size ?: -1)
            // For [3, 7] the parcel gets 2, 3, 7; null writes only -1, and an empty list writes 0
            // and is read back as an empty list, not null.
            sportTypes?.forEach { writeInt(it) }
            writeInt(if (isChangeMaker) 1 else 0)
            writeString(ownerId)
            writeInt(if (isVirtual) 1 else 0)
            if (marketingConsent != null) {
                writeInt(1)
                marketingConsent.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
        }
    }

    /**
     * Rebuilds a RunningEvent from the layout produced by writeToParcel.
     */
    class Creator : Parcelable.Creator<RunningEvent> {
        override fun newArray(size: Int): Array<RunningEvent?> {
            // Returns an array of nulls of the requested length, which the framework then fills.
            return arrayOfNulls(size)
        }

        override fun createFromParcel(parcel: Parcel): RunningEvent {
            return with(parcel) {
                // Kotlin evaluates named arguments in the order they appear at the call site, so
                // the order of this list is the read order and must match the write order.
                RunningEvent(
                        id = readString(),
                        slug = readString(),
                        type = readString(),
                        state = readString(),
                        title = readString(),
                        bannerUrl = readString(),
                        description = readString(),
                        startTime = readLong(),
                        startTimeTimezoneOffset = readLong(),
                        endTime = readLong(),
                        endTimeTimezoneOffset = readLong(),
                        isLocalTime = readInt() != 0,
                        location = if (readInt() != 0) {
                            // The nested Location is read only when the preceding flag is nonzero,
                            // mirroring writeToParcel.
                            Location.CREATOR.createFromParcel(this)
                        } else null,
                        restrictions = if (readInt() != 0) {
                            Restrictions.CREATOR.createFromParcel(this)
                        } else null,
                        eventGroup = if (readInt() != 0) {
                            // The flag is checked before the nested EventGroup data, so a null
                            // eventGroup leaves no extra data to skip.
                            EventGroup.CREATOR.createFromParcel(this)
                        } else null,
                        distance = readFloat(),
                        checkInLink = readString(),
                        checkInRestrictions = createStringArrayList(),
                        sportTypes = readInt().let { size -> if (size < 0) null else IntArray(size) { readInt() }.toList() },
                        isChangeMaker = readInt() != 0,
                        ownerId = readString(),
                        isVirtual = readInt() != 0,
                        marketingConsent = if (readInt() != 0) {
                            // marketingConsent is the last value in the layout, so a mismatch
                            // earlier in the order would surface here as a misread flag.
                            MarketingConsent.CREATOR.createFromParcel(this)
                        } else null
                )
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<*> = Creator()
    }
}
