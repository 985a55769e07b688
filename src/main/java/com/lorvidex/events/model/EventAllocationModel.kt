/*
 * Carries one event allocation (title, timezone, geofence, dates, locations, beacons and counts)
 * and encodes it into an Android Parcel. The Parcel constructor and writeToParcel are a matched
 * pair: every value is read back in the exact order and encoding it was written, so adding,
 * removing or reordering a field on one side without the other shifts every later read. Nullable
 * non-date values carry an int presence flag, lists add a size, and nested models write themselves
 * inline.
 */
package com.lorvidex.events.model

import android.os.Parcel
import android.os.Parcelable
import com.lorvidex.events.model.location.GeofenceAreaModel
import com.lorvidex.events.model.location.GeofencePointModel
import java.util.Date

/**
 * Nullable properties may be absent; links and eligibilityBeacons are non-null, so their parcel
 * encoding has no presence flag.
 */
data class EventAllocationModel(
        val id: Long,
        val title: String,
        val eventId: Long,
        val timezone: Int,
        val geofenceModel: GeofenceAreaModel?,
        val signUpStartDate: Date?,
        val signUpDeadlineDate: Date?,
        val countDownStartDate: Date?,
        val raffleDate: Date?,
        val reservationCloseDate: Date?,
        val eventStartDate: Date?,
        val eventEndDate: Date?,
        val locations: MutableList<EventLocationModel>?,
        val geoPoints: MutableList<GeofencePointModel>?,
        val isFull : Boolean?,
        val links : EventAllocationLinksModel,
        val numberOfInvites: Int?,

        val eligibilityBeacons: List<EventBeaconModel>,
        val entryFee: Int?,
        val participationCount: Int?,
        val capacity: Int?
): Parcelable
{
    // Kotlin evaluates the named arguments below top to bottom, so each one consumes its bytes
    // before the next; moving an argument changes the read order even though it still compiles.
    constructor(parcel: Parcel): this(
        id = parcel.readLong(),
        title = parcel.readString()!!,
        eventId = parcel.readLong(),
        timezone = parcel.readInt(),
        geofenceModel = when(parcel.readInt()) {
            // A 0 flag means writeToParcel found no geofence; any other value means the
            // GeofenceAreaModel's own fields follow immediately.
            0 -> null
            else -> GeofenceAreaModel.CREATOR.createFromParcel(parcel)
        },
        signUpStartDate = parcel.readSerializable() as Date?,
        signUpDeadlineDate = parcel.readSerializable() as Date?,
        countDownStartDate = parcel.readSerializable() as Date?,
        raffleDate = parcel.readSerializable() as Date?,
        reservationCloseDate = parcel.readSerializable() as Date?,
        eventStartDate = parcel.readSerializable() as Date?,
        eventEndDate = parcel.readSerializable() as Date?,
        locations = when(parcel.readInt()) {
            // Flag 0 means a null list; otherwise a size and that many EventLocationModel entries
            // follow, e.g. 1, 2, location, location.
            0 -> null
            else -> {
                val size = parcel.readInt()
                val modelList = ArrayList<EventLocationModel>(size)

                // Reads exactly size entries; an empty list round-trips as flag 1 and size 0,
                // staying distinct from null.
                var index = 0
                while(index != size) {
                    modelList.add(EventLocationModel.CREATOR.createFromParcel(parcel))
                    index++
                }

                modelList
            }
        },
        geoPoints = when(parcel.readInt()) {
            // Same flag, size and entries layout as locations, using GeofencePointModel's CREATOR.
            0 -> null
            else -> {
                val size = parcel.readInt()
                val modelList = ArrayList<GeofencePointModel>(size)

                var index = 0
                while(index != size) {
                    modelList.add(GeofencePointModel.CREATOR.createFromParcel(parcel))
                    index++
                }

                modelList
            }
        },
        isFull = when(parcel.readInt()) {
            // When present the flag is followed by 1 or 0; any non-zero second int reads back as
            // true.
            0 -> null
            else -> parcel.readInt() != 0
        },
        links = EventAllocationLinksModel.CREATOR.createFromParcel(parcel),
        numberOfInvites = when(parcel.readInt()) {
            // numberOfInvites, entryFee, participationCount and capacity all use flag then value,
            // so a stored 0 differs from null.
            0 -> null
            else -> parcel.readInt()
        },
        eligibilityBeacons = kotlin.run {
            // No flag here: the first int is the beacon count, and the list is always created,
            // possibly empty.
            val size = parcel.readInt()

            val modelList = ArrayList<EventBeaconModel>(size)

            var index = 0
            while(index != size) {
                modelList.add(EventBeaconModel.CREATOR.createFromParcel(parcel))
                index++
            }

            modelList
        },
        entryFee = when(parcel.readInt()) {
            0 -> null
            else -> parcel.readInt()
        },
        participationCount = when(parcel.readInt()) {
            0 -> null
            else -> parcel.readInt()
        },
        capacity = when(parcel.readInt()) {
            0 -> null
            else -> parcel.readInt()
        }
    )

    override fun describeContents(): Int = 0

    // Writes in the constructor's read order and passes flags through unchanged to every nested
    // model.
    override fun writeToParcel(out: Parcel, flags: Int)
    {
        with(out)
        {
            writeLong(id)
            writeString(title)
            writeLong(eventId)
            writeInt(timezone)

            when
            {
                geofenceModel != null ->
                {
                    writeInt(1)
                    geofenceModel.writeToParcel(out, flags)
                }
                else -> writeInt(0)
            }

            // writeSerializable records null dates itself, so dates need no separate flag; the
            // constructor casts each result back to Date?.
            writeSerializable(signUpStartDate)
            writeSerializable(signUpDeadlineDate)
            writeSerializable(countDownStartDate)
            writeSerializable(raffleDate)
            writeSerializable(reservationCloseDate)
            writeSerializable(eventStartDate)
            writeSerializable(eventEndDate)

            when
            {
                locations != null ->
                {
                    writeInt(1)
                    // The size goes after the flag so the reader knows how many locations to read.
                    writeInt(locations.size)
                    locations.forEach { it.writeToParcel(out, flags) }
                }
                else -> writeInt(0)
            }

            when//GeoPoints
            {
                geoPoints != null ->
                {
                    writeInt(1)
                    writeInt(geoPoints.size)
                    geoPoints.forEach { it.writeToParcel(out, flags) }
                }
                else -> writeInt(0)
            }

            when//IsFull
            {
                isFull != null ->
                {
                    writeInt(1)
                    // Example: false writes 1 then 0, true writes 1 then 1, and null writes only a
                    // single 0.
                    writeInt(if(isFull) 1 else 0)
                }
                else -> writeInt(0)
            }

            // links is written inline with no flag; its two strings are read back through
            // EventAllocationLinksModel.CREATOR.
            links.writeToParcel(out, flags)

            when
            {
                numberOfInvites != null ->
                {
                    writeInt(1)
                    writeInt(numberOfInvites)
                }
                else -> writeInt(0)
            }

            // Beacons are always present, so only their count is written before them
            writeInt(eligibilityBeacons.size)
            eligibilityBeacons.forEach { it.writeToParcel(out, flags) }

            when //entry fee
            {
                entryFee != null ->
                {
                    // Example: entryFee 0 writes 1 then 0, while null writes a single 0.
                    writeInt(1)
                    writeInt(entryFee)
                }
                else -> writeInt(0)
            }

            when //participation count
            {
                participationCount != null ->
                {
                    writeInt(1)
                    writeInt(participationCount)
                }
                else -> writeInt(0)
            }

            when //capacity
            {
                capacity != null ->
                {
                    writeInt(1)
                    writeInt(capacity)
                }
                else -> writeInt(0)
            }
        }
    }

    // CREATOR is the static field Android uses to rebuild instances from a parcel, here by calling
    // the Parcel constructor.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EventAllocationModel> = object: Parcelable.Creator<EventAllocationModel> {
            override fun createFromParcel(parcel: Parcel) = EventAllocationModel(parcel)

            override fun newArray(size: Int) = arrayOfNulls<EventAllocationModel>(size)
        }
    }
}
