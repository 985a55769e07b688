/*
 * Describes where an event happens: address parts, optional store coordinates, an optional
 * timezone offset and a location type. The class is parcelled by hand, so writeToParcel and
 * CREATOR.createFromParcel must follow the same field order and null flags, or later fields are
 * read from the wrong position.
 */
package com.lorvidex.events.model

import android.os.Parcel
import android.os.Parcelable

import com.lorvidex.events.model.location.GeofencePointModel

data class EventLocationModel(
    val id: Long,
    val name: String,
    val address: String?,
    val city: String?,
    val country: String?,
    val state: String?,
    val zip: String?,
    val storeCoordinates: GeofencePointModel?,
    val adidasStoreId: String?,
    val storeId: String?,
    val timezoneOffset: Int?,
    val type: EventLocationTypeModel,
    val formattedAddress: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.id)
        parcel.writeString(this.name)
        parcel.writeString(this.address)
        parcel.writeString(this.city)
        parcel.writeString(this.country)
        parcel.writeString(this.state)
        parcel.writeString(this.zip)

        // Coordinates are nested inline: a 0 flag means null, otherwise a 1 is followed by
        // whatever GeofencePointModel writes, which its CREATOR reads back in place.
        if (storeCoordinates == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            storeCoordinates.writeToParcel(parcel, flags)
        }

        parcel.writeString(this.adidasStoreId)
        parcel.writeString(this.storeId)

        // The offset uses the same flag-then-value scheme, so 60 writes 1 and then 60, while null
        // writes just 0.
        if (timezoneOffset == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(timezoneOffset)
        }

        // The type is stored by its constant name and rebuilt with valueOf.
        parcel.writeString(this.type.name)
        parcel.writeString(this.formattedAddress)
    }

    companion object CREATOR: Parcelable.Creator<EventLocationModel> {
        override fun createFromParcel(parcel: Parcel): EventLocationModel {
            return EventLocationModel(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else GeofencePointModel.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                EventLocationTypeModel.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<EventLocationModel?> {
            return arrayOfNulls(size)
        }
    }
}
